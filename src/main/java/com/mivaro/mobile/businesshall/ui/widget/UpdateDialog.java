/*
 * Update prompt dialog with three layouts chosen by mode: normal shows update-now and cancel,
 * force-update shows a single force button, and no-update shows one button and hides title,
 * version and time. Callers set mode, listener and texts first; onCreate, which the platform runs
 * when the dialog is first shown, copies those values into the views, picks button visibility,
 * attaches one click listener per button and scales sizes and margins. The shown button listeners
 * forward to UpdateDialogListener through the package-private listener field.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.DisplayUtils;

/**
 * Description: 升级弹框
 */
public final class UpdateDialog extends Dialog {

    /** 普通模式 */
    public static int MODE_NORMAL = 0;
    /** 强制更新模式 */
    public static int MODE_FORCE_UPDATE = 1;
    /** 无需更新模式 */
    public static int MODE_NO_UPDATE = 2;

    private View rootView;

    // 按钮回调
    UpdateDialogListener listener;

    /**
     * Empty by default, so a text that is never set shows as blank.
     */
    private String versionText = "";
    private String updateTimeText = "";
    private String updateContentText = "";

    // 当前模式
    private int mode = 0;

    private Context context;

    private TextView titleView;
    private TextView versionView;
    private TextView updateTimeView;
    private TextView updateContentView;
    private View buttonContainer;
    private Button updateNowButton;
    private Button cancelButton;
    private Button forceUpdateButton;
    private Button noUpdateButton;

    /**
     * Uses the updatedialog style; views do not exist until onCreate runs.
     */
    public UpdateDialog(Context context) {
        super(context, R.style.updatedialog);
        this.context = context;
    }

    /**
     * Takes effect only if called before the dialog is first shown; 0 is normal, 1 force and 2 no
     * update, and any other value matches no branch so the buttons keep the layout's own
     * visibility.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Formats the version into the text_software_version string resource; like the other setters
     * it only stores text, so calls after onCreate do not change the displayed views.
     */
    public final void setVersion(String version) {
        this.versionText = this.context.getResources().getString(R.string.text_software_version, version);
    }

    /**
     * Same pattern with text_update_time; Context.getString and getResources().getString give the
     * same result.
     */
    public final void setUpdateTime(String time) {
        this.updateTimeText = this.context.getString(R.string.text_update_time, time);
    }

    /**
     * Stored as given, with no resource formatting.
     */
    public final void setUpdateContent(String content) {
        this.updateContentText = content;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_update_dialog);

        this.rootView = findViewById(R.id.rootLayout);

        // 标题
        this.titleView = (TextView) findViewById(R.id.titleTv);

        // 版本号
        this.versionView = (TextView) findViewById(R.id.versionTv);

        // 更新时间
        this.updateTimeView = (TextView) findViewById(R.id.updateTimeTv);

        // 升级提示内容
        this.updateContentView = (TextView) findViewById(R.id.updateContentTv);

        // 按钮容器
        this.buttonContainer = findViewById(R.id.btContainer);
        // 立即升级
        this.updateNowButton = (Button) findViewById(R.id.bt_update_now);
        // 取消
        this.cancelButton = (Button) findViewById(R.id.bt_cancel);
        // 强制升级
        this.forceUpdateButton = (Button) findViewById(R.id.bt_force_update);
        // 不需要升级
        this.noUpdateButton = (Button) findViewById(R.id.bt_no_update);

        // 动态设置
        this.versionView.setText(this.versionText);
        this.updateTimeView.setText(this.updateTimeText);
        this.updateContentView.setText(this.updateContentText);

        // Three separate ifs rather than else-if; since the mode values differ, at most one branch
        // runs.
        if (this.mode == UpdateDialog.MODE_NORMAL) {
            this.forceUpdateButton.setVisibility(View.GONE);
            this.noUpdateButton.setVisibility(View.GONE);
            this.updateNowButton.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.VISIBLE);
        }
        if (this.mode == UpdateDialog.MODE_FORCE_UPDATE) {
            this.forceUpdateButton.setVisibility(View.VISIBLE);
            this.updateNowButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);
            this.noUpdateButton.setVisibility(View.GONE);
        }
        if (this.mode == UpdateDialog.MODE_NO_UPDATE) {
            this.noUpdateButton.setVisibility(View.VISIBLE);
            this.forceUpdateButton.setVisibility(View.GONE);
            this.updateNowButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);
            // No-update mode keeps only the content text and its single button visible.
            this.titleView.setVisibility(View.GONE);
            this.versionView.setVisibility(View.GONE);
            this.updateTimeView.setVisibility(View.GONE);
        }

        // 设置点击事件
        this.updateNowButton.setOnClickListener(new UpdateNowClickListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.forceUpdateButton.setOnClickListener(new ForceUpdateClickListener(this));
        this.noUpdateButton.setOnClickListener(new NoUpdateClickListener(this));

        // 当前值为基准
        DisplayUtils.setScaledSize(540, -2, this.rootView);
        DisplayUtils.setScaledPadding(20, 20, 40, 30, this.rootView);
        DisplayUtils.setScaledMargins(0, 0, 0, 15, this.titleView);
        DisplayUtils.setScaledMargins(26, 0, 0, 10, this.versionView);
        DisplayUtils.setScaledMargins(26, 0, 0, 20, this.updateTimeView);
        DisplayUtils.setScaledMargins(26, 0, 0, 36, this.updateContentView);
        DisplayUtils.setScaledMargins(0, 10, 0, 30, this.updateNowButton);
        DisplayUtils.setScaledMargins(10, 0, 0, 30, this.cancelButton);
        DisplayUtils.setScaledSize(220, 70, this.updateNowButton);
        DisplayUtils.setScaledSize(220, 70, this.cancelButton);
        DisplayUtils.setScaledSize(220, 70, this.forceUpdateButton);
        DisplayUtils.setScaledSize(200, 60, this.noUpdateButton);

        // Both false, so the back key and touches outside do not close the dialog; closing is left
        // to code reacting to the buttons through the listener.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }
}

/*
 * Builds the view for a hotline call prompt, shows it through AlertDialogFragment, and handles its
 * two image buttons. The constructor inflates the layout, sizes it, puts the number into the
 * question text and registers this object as click listener on both buttons, so onClick receives
 * every tap once show() has displayed the view. Confirming starts a call to the stored number and
 * then closes the dialog; cancelling only closes it.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.DisplayUtils;

/**
 * Description: 联系客服热线弹框布局
 */
public final class CallPhoneLayout implements View.OnClickListener {

    private FragmentActivity activity;

    private RelativeLayout rootView;
    private TextView messageView;
    private ImageView confirmButton;
    private ImageView cancelButton;

    private String mobileNum;

    /**
     * Rejects a null or empty number with NullPointerException before anything is inflated, so
     * mobileNum is never empty afterwards and the tel: URI below always carries digits from the
     * caller.
     */
    public CallPhoneLayout(FragmentActivity activity, String num) {
        if (TextUtils.isEmpty(num)) {
            throw new NullPointerException("mobileNum can't be null!");
        }
        this.mobileNum = num;
        this.activity = activity;
        this.rootView = (RelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.view_call_phone, null);
        int height = DisplayUtils.scaleDimension(102, 1);
        this.rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height));
        this.rootView.setPadding(DisplayUtils.scaleDimension(60, 0), DisplayUtils.scaleDimension(40, 1), DisplayUtils.scaleDimension(60, 0), DisplayUtils.scaleDimension(40, 1));
        messageView = (TextView) this.rootView.findViewById(R.id.tv_progress_message);
        messageView.setText("是否拨打" + this.mobileNum + "客户服务热线？");
        confirmButton = (ImageView) this.rootView.findViewById(R.id.iv_call_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (ImageView) this.rootView.findViewById(R.id.iv_call_cancel);
        cancelButton.setOnClickListener(this);
    }

    public final void show() {
        AlertDialogFragment.showDialog(this.activity.getSupportFragmentManager(), this.rootView);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_call_confirm:
                // No break follows, so a confirm tap falls through into the cancel case and the
                // dialog is dismissed right after the call activity is started.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.mobileNum));
                activity.startActivity(intent);
            case R.id.iv_call_cancel:
                AlertDialogFragment.dismissDialog(this.activity.getSupportFragmentManager());
                break;
        }
    }
}

/*
 * Settings screen: onClick handles five controls, which open feedback, share the app, check for
 * updates, open the about screen or log out. CheckUpdateTask and UpdateActionListener read and
 * write context, loadingDialog, softwareVersion, updateDialog and updateDialogListener directly,
 * so those fields are package-private. The push toggle stores "1" or "0" under PushMessageSwitch.
 * The new-version icon follows the "haveUpdate" preference through refreshUpdateBadge.
 */
package com.mivaro.mobile.businesshall.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.util.DisplayUtils;
import com.mivaro.mobile.businesshall.util.NetworkUtil;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;
import com.mivaro.mobile.businesshall.util.ToastUtil;
import com.mivaro.mobile.businesshall.model.SoftwareVersion;
import com.mivaro.mobile.businesshall.ui.activity.TopFragment;
import com.mivaro.mobile.businesshall.ui.activity.TopFragmentCallback;
import com.mivaro.mobile.businesshall.ui.activity.newPost.PostNewActivity;
import com.mivaro.mobile.businesshall.ui.widget.SettingSlideButton;
import com.mivaro.mobile.businesshall.ui.widget.UpdateDialogListener;
import com.mivaro.mobile.businesshall.ui.widget.ShareDialog;
import com.mivaro.mobile.businesshall.ui.widget.OnToggleListener;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;
import com.mivaro.mobile.businesshall.ui.widget.UpdateDialog;

/**
 * 设置
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
		TopFragmentCallback, OnToggleListener {
	private SettingSlideButton pushSwitch;
	private RelativeLayout feedBackLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout checkUpdateLayout;
	private ImageView newIcon;
	private RelativeLayout aboutUsLayout;
	private ImageView exitAccountButton;

	/**
	 * CheckUpdateTask creates a new one for each check and UpdateActionListener dismisses it; it
	 * is null until the first check answer is parsed.
	 */
	UpdateDialog updateDialog;
	/**
	 * Set to this in onCreate; used as the Context for intents, network checks and the update
	 * dialog.
	 */
	Context context;
	ProgressDialogView loadingDialog;
	/**
	 * CheckUpdateTask fills this from the server answer, and UpdateActionListener sends it to
	 * CheckUpdateService.
	 */
	SoftwareVersion softwareVersion = null;
	/**
	 * Built during field initialization, so it exists before any check can show a dialog.
	 */
	UpdateDialogListener updateDialogListener = new UpdateActionListener(this);

	/**
	 * newIcon is assigned in onCreate, so this must not run before it; CheckUpdateTask calls it
	 * after each check.
	 */
	final void refreshUpdateBadge() {
		if (PreferenceHelper.getBoolean("haveUpdate")) {
			newIcon.setVisibility(View.VISIBLE);
		} else {
			newIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public final void bindFragment(final TopFragment fragment) {
		fragment.setTitle(getResources().getString(R.string.setting_top_title));
	}

	@Override
	public final void onToggled(boolean on) {
		// The value is stored as the string "1" or "0", matching the default "1" read back in
		// onCreate.
		if (on) {
			PreferenceHelper.putString("PushMessageSwitch", "1");
		} else {
			PreferenceHelper.putString("PushMessageSwitch", "0");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.setting_feed_back:// 意见反馈
			intent = new Intent(context, PostNewActivity.class);
			intent.putExtra("post_type", 3);
			startActivity(intent);
			break;
		case R.id.setting_share:// 分享
			ShareDialog shareDialog = new ShareDialog(SettingActivity.this,
					getResources().getString(R.string.app_name), "示例通信掌上营业厅上线啦！猛戳下载、、、", (AppConfig.baseUrl
							+ AppConfig.clientIconPath), "http://mapp.shop.example/a.php?s=qrcode/offline&f=website&pack=com.mivaro.mobile.businesshall");
			shareDialog.show();
			break;
		case R.id.setting_check_update:// 检查更新
			// Without a connection no task is started, so no progress dialog appears and
			// haveUpdate is unchanged.
			if (NetworkUtil.isNetworkAvailable(context)) {
				new CheckUpdateTask(this).execute();
			} else {
				ToastUtil.showToast(R.string.network_is_unwork_please_check_network);
			}
			break;
		case R.id.setting_about_us:// 关于我们
			startActivity( new Intent(SettingActivity.this,
					AboutusActivity.class));
			break;
		case R.id.btn_exit_account:// 注销
			// Logout also needs a connection; without one, the auto-login preference keeps its
			// value and the screen stays open.
			if (NetworkUtil.isNetworkAvailable(context)) {
				PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN,
						"false");
				SMBHApplication.getInstance().getDataCenter().logout();
				// Result code 10 goes to whichever activity started this one for a result.
				this.setResult(10);
				finish();
				 
			} else {
				ToastUtil.showToast(R.string.network_is_unwork_please_check_network);
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		this.context = this;
		pushSwitch = (SettingSlideButton) findViewById(R.id.setting_slidebutton);
		// With no stored value the default "1" applies, so the switch starts checked.
		if (PreferenceHelper.getStringOrDefault("PushMessageSwitch", "1")
				.equals("1")) {
			pushSwitch.setChecked();
		}
		pushSwitch.setCheckChangeListener(this);

		feedBackLayout = (RelativeLayout) findViewById(R.id.setting_feed_back);
		shareLayout = (RelativeLayout) findViewById(R.id.setting_share);
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.setting_check_update);
		newIcon = (ImageView) findViewById(R.id.new_iv);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.setting_about_us);
		exitAccountButton = (ImageView) findViewById(R.id.btn_exit_account);

		// 固定参照物
		android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) feedBackLayout
				.getLayoutParams();
		params.height = DisplayUtils.scaleDimension(124, 1);
		feedBackLayout.setLayoutParams(params);
		shareLayout.setLayoutParams(params);
		checkUpdateLayout.setLayoutParams(params);
		aboutUsLayout.setLayoutParams(params);
		DisplayUtils.setScaledPadding(70, 70, 70, 0, exitAccountButton);

		// 更新 检查更新标记 是否有新版本
		refreshUpdateBadge();

		aboutUsLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		feedBackLayout.setOnClickListener(this);
		exitAccountButton.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
}

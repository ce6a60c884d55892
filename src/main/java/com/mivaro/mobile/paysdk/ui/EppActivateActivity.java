/*
 * Hosts the account activation steps. The "toWhichFragment" extra chooses the first page, either
 * bind phone or set password, and the full extras bundle becomes that page's arguments. The
 * title-bar back and the hardware back key both go through goBack. goBack pops a pushed step, or
 * on the first page asks whether to quit activation.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.util.ResourceUtils;

/**
 * 易付宝账户激活容器Activity: 绑定手机 -> 短信验证 -> 设置支付密码
 */
public class EppActivateActivity extends BaseActivity {
	/** 标题条返回监听器 */
	View.OnClickListener titleBarListener = new EppActivateBackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBackListener(titleBarListener);

		// 支付成功页传入的数据,toWhichFragment决定第一步
		Bundle extras = getIntent().getExtras();
		// The intent must carry extras. Any other value of "toWhichFragment", or none at all,
		// starts at the set-password page.
		if (EppBindPhoneFragment.TAG.equals(extras.getString("toWhichFragment"))) {
			EppBindPhoneFragment bindPhoneFragment = new EppBindPhoneFragment();
			bindPhoneFragment.setArguments(extras);
			addFragment(bindPhoneFragment, EppBindPhoneFragment.TAG);
		} else {
			EppSetPasswordFragment setPasswordFragment = new EppSetPasswordFragment();
			setPasswordFragment.setArguments(extras);
			addFragment(setPasswordFragment, EppSetPasswordFragment.TAG);
		}
	}

	/** 返回上一步,第一步时确认是否放弃激活 */
	final void goBack() {
		// A non-empty back stack means a later step was pushed on top, and popping it returns to
		// the previous step.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
			return;
		}
		// The content and button texts go into the bundle. The two click listeners are set through
		// CustomDialog's static setters before showDialog. Left cancels through
		// EppActivateDismissClickListener; right exits through EppActivateExitClickListener.
		Bundle data = new Bundle();
		CustomDialog.setContent(data, ResourceUtils.getString(PaySdkResIds.epp_activate_exit_tip));
		CustomDialog.setLeftButtonText(data, ResourceUtils.getString(PaySdkResIds.STR_CANCLE));
		CustomDialog.setRightButtonText(data, ResourceUtils.getString(PaySdkResIds.STR_SURE));
		CustomDialog.setLeftClickListener(new EppActivateDismissClickListener(this));
		CustomDialog.setRightClickListener(new EppActivateExitClickListener(this));
		CustomDialog.showDialog(getSupportFragmentManager(), data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so it follows the same path as the title-bar back button.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

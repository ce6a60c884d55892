/*
 * Container for the activation success page. Title-bar back and the back key both call goBack, so
 * leaving this page ends the SDK flow instead of returning to the activation steps.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;

/**
 * 激活成功页容器Activity
 */
public class EppActivatingSuccessActivity extends BaseActivity {
	/** 标题条返回监听器 */
	View.OnClickListener titleBarListener = new EppActivatingSuccessBackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBackListener(titleBarListener);
		addFragment(new EppActivatingSuccess(), EppActivatingSuccess.TAG);
	}

	/** 激活已完成,返回即退出收银台并通知成功 */
	final void goBack() {
		sendBroadcast(new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT"));
		// The result is set before dispatch, so what is dispatched is SUCCESS.
		UserSession.getInstance().setResult(LoginStatus.SUCCESS);
		UserSession.getInstance().dispatch();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

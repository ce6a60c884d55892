/*
 * Container for the payment success page; its intent extras become PaySuccessFragment's arguments.
 * The title back arrow, the title "complete" button and the back key all end in onCompleteClick.
 * onCompleteClick broadcasts ACTION_EXIT, sets the session result to SUCCESS and dispatches it, so
 * there is no path back to the payment pages.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;

/**
 * 支付成功页面, 内容由PaySuccessFragment显示
 */
public class PaySuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back arrow and title button get separate PaySuccessClickListener instances.
		setTitleBackListener(new PaySuccessClickListener(this));
		setTitleButton(PaySdkResIds.pay_complete, new PaySuccessClickListener(this));
		PaySuccessFragment fragment = new PaySuccessFragment();
		fragment.setArguments(getIntent().getExtras());
		addFragment(fragment, PaySuccessFragment.TAG);
	}

	/** 完成: 关闭SDK全部页面并通知宿主支付成功 */
	final void onCompleteClick() {
		sendBroadcast(new Intent(ACTION_EXIT));
		UserSession.getInstance().setResult(LoginStatus.SUCCESS);
		UserSession.getInstance().dispatch();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and treated like "complete".
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			onCompleteClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

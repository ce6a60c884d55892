/*
 * Handler that changes the bank list fragment's titleView from messages. Code 5 sets it to GONE,
 * and every other message code is ignored.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 银行列表页面的消息处理: 5 隐藏字母提示框
 */
final class UiHandler extends Handler {

	final BankListFragment fragment;

	UiHandler(BankListFragment bankListFragment) {
		this.fragment = bankListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 5) {
			fragment.titleView.setVisibility(View.GONE);
		}
	}
}

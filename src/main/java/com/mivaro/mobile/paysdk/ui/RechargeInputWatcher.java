/*
 * Text watcher that leaves the first two callbacks empty and, after every change, hands control to
 * the recharge fragment's onInputTextChanged.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class RechargeInputWatcher implements TextWatcher {

	final CashierRechargeFragment fragment;

	RechargeInputWatcher(CashierRechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.onInputTextChanged();
	}
}

/*
 * Text watcher that ignores the before and during callbacks and, after each change to its field,
 * calls the recharge fragment's onAmountTextChanged.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class RechargeAmountWatcher implements TextWatcher {

	final CashierRechargeFragment fragment;

	RechargeAmountWatcher(CashierRechargeFragment fragment) {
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
		fragment.onAmountTextChanged();
	}
}

/*
 * Text watcher that reports every finished edit of the recharge field, including text set by code,
 * to the fragment through onRechargeInputChanged; the other two hooks are empty.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ConsumptionRechargeTextWatcher implements TextWatcher {

	final CashierConsumptionFragment fragment;

	ConsumptionRechargeTextWatcher(
			CashierConsumptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		fragment.onRechargeInputChanged();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

/*
 * Text watcher that reports each finished edit of the amount field to the fragment through
 * onAmountInputChanged, including text set by code; the before and on-change hooks do nothing.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ConsumptionAmountTextWatcher implements TextWatcher {

	final CashierConsumptionFragment fragment;

	ConsumptionAmountTextWatcher(
			CashierConsumptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		fragment.onAmountInputChanged();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

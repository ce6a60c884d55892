/*
 * Text watcher that asks the debit card fragment to recompute its submit state after each edit,
 * including text set by code; the other two hooks are empty.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class DebitCardTextWatcher implements TextWatcher {

	final RechargeQPayDebitCardFragment fragment;

	DebitCardTextWatcher(RechargeQPayDebitCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		fragment.updateSubmitState();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}

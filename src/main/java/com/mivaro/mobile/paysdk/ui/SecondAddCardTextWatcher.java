/*
 * Text watcher that enables the submit button exactly when the fragment's isInputValid check
 * passes, recomputed after every edit, so clearing a field disables the button again; the other
 * hooks are empty.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class SecondAddCardTextWatcher implements TextWatcher {

	final RechargeQPaySecondAddCardFragment fragment;

	SecondAddCardTextWatcher(RechargeQPaySecondAddCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (fragment.isInputValid()) {
			fragment.submitButton.setEnabled(true);
		} else {
			fragment.submitButton.setEnabled(false);
		}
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

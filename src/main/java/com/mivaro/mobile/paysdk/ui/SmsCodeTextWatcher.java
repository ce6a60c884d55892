/*
 * Text watcher that enables the submit button whenever the SMS code field is non-empty and
 * disables it when the field is cleared. It reads the field itself, not the passed Editable, and
 * whitespace counts, so " " enables the button.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SmsCodeTextWatcher implements TextWatcher {

	final RechargeQPayBankSMSFragment fragment;

	SmsCodeTextWatcher(RechargeQPayBankSMSFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (!TextUtils.isEmpty(fragment.smsCodeEdit.getText()
				.toString())) {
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

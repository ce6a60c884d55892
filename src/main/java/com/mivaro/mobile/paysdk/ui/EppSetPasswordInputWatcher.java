/*
 * Enables the confirm button while both password fields are non-empty and of equal length,
 * checking again after each edit to a watched field.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class EppSetPasswordInputWatcher implements TextWatcher {

	final EppSetPasswordFragment fragment;

	EppSetPasswordInputWatcher(EppSetPasswordFragment fragment) {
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
		// Only lengths are compared: 6 and 6 enable the button, while 6 and 5, or 0 and 0, disable
		// it.
		if (fragment.passwordEdit.getText().length() == fragment.confirmPasswordEdit.getText().length() && fragment.passwordEdit.getText().length() != 0) {
			fragment.confirmButton.setEnabled(true);
		} else {
			fragment.confirmButton.setEnabled(false);
		}
	}
}

/*
 * Enables the next button only while the phone field holds exactly 13 characters, checking again
 * after every edit.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class EppBindPhoneInputWatcher implements TextWatcher {

	final EppBindPhoneFragment fragment;

	EppBindPhoneInputWatcher(EppBindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
        // 对整个输入框中结果进行判断
        int length = fragment.phoneEdit.getText().length();
        // The length is taken from the raw field text, so spaces count toward it; 12 or 14
        // characters both disable the button.
        if (length == 13) {
        	fragment.nextButton.setEnabled(true);
        } else {
        	fragment.nextButton.setEnabled(false);
        }
	}

}

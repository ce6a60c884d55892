/*
 * Keeps the SMS confirm button enabled exactly when the code field holds text, re-evaluated after
 * every edit.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 验证码框输入监听
 */

final class QPayBankSMSTextWatcher implements TextWatcher {

    final QPayBankSMSFragment fragment;

    QPayBankSMSTextWatcher(QPayBankSMSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // do nothing
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the fragment's smsCodeEdit rather than the passed Editable. Any character,
        // including a space, enables the button, and clearing the field disables it again.
        if (!TextUtils.isEmpty(this.fragment.smsCodeEdit.getText().toString())) {
            this.fragment.confirmButton.setEnabled(true);
        } else {
            this.fragment.confirmButton.setEnabled(false);
        }
    }

}

/*
 * Checks a password field when it loses focus. An empty field, or one that fails
 * PasswordValidator, produces a toast and clears both of the fragment's password fields.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.util.PasswordValidator;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.ToastUtils;

/**
 * 密码输入框失去焦点时的格式校验
 */

final class SetPasswordFocusListener implements View.OnFocusChangeListener {

    final EppSetPasswordFragment fragment;

    SetPasswordFocusListener(EppSetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The cast means this listener may only be set on EditText views.
        EditText editText = (EditText) view;
        // Gaining focus is ignored; the check only runs on leaving the field.
        if (!hasFocus) {
            if (editText.getText().length() == 0) {
                ToastUtils.showToastText(ResourceUtils.getString(PaySdkResIds.pwd_empty));

                // Both fields are cleared whichever one lost focus, so the pair is re-entered
                // together.
                this.fragment.passwordEdit.getText().clear();
                this.fragment.confirmPasswordEdit.getText().clear();
            } else {
                if (!PasswordValidator.isValidPassword(editText.getText().toString())) {
                    ToastUtils.showToastText(ResourceUtils.getString(PaySdkResIds.pwd_format_error));
                    this.fragment.passwordEdit.getText().clear();
                    this.fragment.confirmPasswordEdit.getText().clear();
                }
            }
        }
    }
}

/*
 * Handles the set-password button. It checks the password format, then checks that both fields
 * match, and only then sends the fragment's passwordRequest with the phone, password, order id,
 * SMS code and auth key taken from the fragment's dataBundle. Each failed check shows a toast,
 * clears the fields concerned and moves focus to where the user must retype.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.util.FormatUtils;
import com.mivaro.mobile.paysdk.util.PasswordValidator;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 设置密码点击事件监听
 */

final class SetPasswordClickListener implements View.OnClickListener {

    final EppSetPasswordFragment fragment;

    SetPasswordClickListener(EppSetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        //密码校验
        if (!PasswordValidator.isValidPassword(this.fragment.passwordEdit.getText().toString())) {
            ToastUtils.showToastText(ResourceUtils.getString(PaySdkResIds.pwd_format_error));
            // A format error clears both fields and refocuses the first one.
            this.fragment.passwordEdit.getText().clear();
            this.fragment.confirmPasswordEdit.getText().clear();
            this.fragment.passwordEdit.requestFocus();
        } else if (!this.fragment.passwordEdit.getText().toString()
                .equals(this.fragment.confirmPasswordEdit.getText().toString())) {
            //两次密码输入一致性校验
            ToastUtils.showToastText(ResourceUtils.getString(PaySdkResIds.pwd_not_match));
            // A mismatch keeps the valid first password and clears only the confirmation.
            this.fragment.confirmPasswordEdit.getText().clear();
            this.fragment.confirmPasswordEdit.requestFocus();
        } else {
            if (this.fragment.dataBundle != null) {
                //设置密码
                String password = this.fragment.passwordEdit.getText().toString().trim();

                LoadingDialog.getInstance().show(fragment.getActivity());

                this.fragment.passwordRequest.completeUserInfo(this.fragment.dataBundle.getString("retainPhoneNo"),
                        password,
                        this.fragment.dataBundle.getString("payOrderId"),
                        FormatUtils.getBundleString(this.fragment.dataBundle, "code", ""),
                        this.fragment.dataBundle.getString("returnAuthPK"));

            } else {
                ToastUtils.showToastText("跳转有误,请重新操作");
            }
        }
    }
}

/*
 * Reads the phone field with every space removed into the fragment's phoneNumber. It then either
 * goes straight to password setup or validates the number and requests an SMS code.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

import com.mivaro.mobile.paysdk.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EppBindPhoneNextClickListener implements View.OnClickListener {

	final EppBindPhoneFragment fragment;

	EppBindPhoneNextClickListener(EppBindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.phoneNumber = fragment.phoneEdit.getText().toString().trim().replaceAll(" ", "");
        // A number equal to the retainPhoneNo argument skips the SMS step, and the same arguments
        // Bundle is passed on to the password fragment. Without arguments the SMS path is always
        // taken.
        if (fragment.getArguments() != null && fragment.phoneNumber.equals(fragment.getArguments().getString("retainPhoneNo"))) {
            EppSetPasswordFragment setPasswordFragment = new EppSetPasswordFragment();
            setPasswordFragment.setArguments(fragment.getArguments());
            fragment.fragmentHost.replaceFragment(setPasswordFragment);
        } else {
            // 正则匹配
            final String cellPhoneStr = fragment.phoneNumber.replaceAll(" ", "");
            // Exactly 11 digits with a leading 1: "10000000000" passes, while "20000000000" or any
            // 10-digit input gets the validation toast.
            String regex = "^1\\d{10}$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(cellPhoneStr);
            boolean find = matcher.find();
            if (find) {
            	fragment.smsRequest.sendPhoneCode(fragment.phoneNumber);
            } else {
            	ToastUtils.showToastText("请输入正确的手机号码");
            }
        }
 	}

}

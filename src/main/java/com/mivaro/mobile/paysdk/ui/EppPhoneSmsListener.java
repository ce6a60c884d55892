package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.util.sms.SmsCallback;
import com.mivaro.mobile.paysdk.util.sms.SmsMonitor;

final class EppPhoneSmsListener implements SmsCallback {

	final EppPhoneSMSFragment fragment;

	EppPhoneSmsListener(EppPhoneSMSFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSmsReceived(int code, String msg) {
		// Only code 1 with a non-empty body is handled. Monitoring stops after the first extracted
		// code, so later messages cannot overwrite it.
		if (code == 1 && !TextUtils.isEmpty(msg)) {
			String checkcode = SmsMonitor.extractVerificationCode(msg);
			if (!TextUtils.isEmpty(checkcode)) {
				fragment.smsCodeEdit.setText(checkcode);
				fragment.smsMonitor.unregister();
			}
		}
	}

}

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
	public void onSmsReceived(int smsType, String body) {
		// Only type 1 with a non-empty body is handled. Monitoring stops after the first extracted
		// code, so later messages cannot overwrite it.
		if (smsType == 1 && !TextUtils.isEmpty(body)) {
			String code = SmsMonitor.extractVerificationCode(body);
			if (!TextUtils.isEmpty(code)) {
				fragment.smsCodeEdit.setText(code);
				fragment.smsMonitor.unregister();
			}
		}
	}

}

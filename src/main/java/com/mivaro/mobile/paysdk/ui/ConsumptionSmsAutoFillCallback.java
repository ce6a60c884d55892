package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.util.sms.SmsCallback;
import com.mivaro.mobile.paysdk.util.sms.SmsMonitor;

final class ConsumptionSmsAutoFillCallback implements SmsCallback {
	final CashierConsumptionFragment fragment;

	ConsumptionSmsAutoFillCallback(
			CashierConsumptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSmsReceived(int i, String s) {
		// Only status 1 with a non-empty body is read. Listening stops after the first code is
		// filled.
		if (i == 1 && !TextUtils.isEmpty(s)) {
			s = SmsMonitor.extractVerificationCode(s);
			if (!TextUtils.isEmpty(s)) {
				fragment.smsCodeEdit.setText(s);
				fragment.smsMonitor.unregister();
			}
		}
	}
}

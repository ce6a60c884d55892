/*
 * Fills the fragment's SMS code field from an incoming message of type 1 once a code can be
 * extracted. It then unregisters the monitor so later messages cannot overwrite the code.
 */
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
	public final void onSmsReceived(int smsType, String body) {
		if (smsType == 1 && !TextUtils.isEmpty(body)) {
			String code = SmsMonitor.extractVerificationCode(body);
			if (!TextUtils.isEmpty(code)) {
				fragment.smsCodeEdit.setText(code);
				fragment.smsMonitor.unregister();
			}
		}
	}
}

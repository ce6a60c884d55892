/*
 * Fills the bank SMS fragment's code field from a type 1 message once a code can be extracted. It
 * then unregisters the monitor so later messages cannot replace the code.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.util.sms.SmsCallback;
import com.mivaro.mobile.paysdk.util.sms.SmsMonitor;

final class SmsAutoFillCallback implements SmsCallback {

	final RechargeQPayBankSMSFragment fragment;

	SmsAutoFillCallback(RechargeQPayBankSMSFragment fragment) {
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

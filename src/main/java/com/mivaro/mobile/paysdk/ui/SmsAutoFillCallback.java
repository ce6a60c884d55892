package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.util.sms.SmsCallback;
import com.mivaro.mobile.paysdk.util.sms.SmsMonitor;

final class SmsAutoFillCallback implements SmsCallback {

	final RechargeQPayBankSMSFragment fragment;

	SmsAutoFillCallback(RechargeQPayBankSMSFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Only status 1 with a non-empty body is read.
	 */
	@Override
	public final void onSmsReceived(int i, String s) {
		if (i == 1 && !TextUtils.isEmpty(s)) {
			s = SmsMonitor.extractVerificationCode(s);
			if (!TextUtils.isEmpty(s)) {
				fragment.smsCodeEdit.setText(s);
				// Stop listening after the first extracted code so later messages cannot overwrite
				// it.
				fragment.smsMonitor.unregister();
			}
		}
	}
}

/*
 * Handles the reply to a request for an SMS code on the bank SMS screen. On success it keeps the
 * returned SmsInfo, tells the user where the code went, and starts the countdown timer and the SMS
 * auto-fill monitor. It also copies the ids into the fragment's bundle, which PaySuccessCallback
 * later passes on. On failure it shows the server message if there is one.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.StringRes;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class SmsSendCallback implements ResultListener {

	final RechargeQPayBankSMSFragment fragment;

	SmsSendCallback(RechargeQPayBankSMSFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object obj) {
		ApiResponse apiresponse = (ApiResponse) obj;
		// The dialog is closed before the fragment check, so it closes even when the reply is
		// dropped.
		LoadingDialog.getInstance().dismiss();
		if (fragment.getActivity() == null || fragment.isDetached()) {
			return;
		}
		if (apiresponse.isSuccess()) {
			fragment.smsInfo = (SmsInfo) apiresponse.getData();
			String maskPhone = fragment.smsInfo == null ? null : fragment.smsInfo.getMaskPhone();
			if (TextUtils.isEmpty(maskPhone)) {
				ToastUtils.showToastText(fragment
						.getString(StringRes.sms_sent));
			} else {
				// getString formats sms_sent_to with the masked phone.
				ToastUtils.showToastText(fragment
						.getString(StringRes.sms_sent_to, maskPhone));
			}
			// The timer and monitor start before the SmsInfo check, so they run even when no
			// SmsInfo came back.
			fragment.countDownTimer.start();
			fragment.smsMonitor.register(fragment.smsAutoFillCallback);
			// Without SmsInfo, and for empty values and the literal text "null", any earlier value
			// under the key stays in the bundle.
			if (fragment.smsInfo == null) {
				return;
			}
			if (!TextUtils.isEmpty(fragment.smsInfo
					.getOrderId())
					&& !"null".equals(fragment.smsInfo
							.getOrderId())) {
				fragment.bundle.putString("payOrderId",
						fragment.smsInfo.getOrderId());
			}
			if (!TextUtils.isEmpty(fragment.smsInfo
					.getAuthPK())
					&& !"null".equals(fragment.smsInfo
							.getAuthPK())) {
				fragment.bundle.putString("returnAuthPK",
						fragment.smsInfo.getAuthPK());
			}
			if (!TextUtils.isEmpty(fragment.smsInfo
					.getSmsSessionId())
					&& !"null".equals(fragment.smsInfo
							.getSmsSessionId())) {
				fragment.bundle.putString("smsSessionId",
						fragment.smsInfo.getSmsSessionId());
				return;
			}
		} else if (apiresponse.getMessage() != null) {
			ToastUtils.showToastText(apiresponse.getMessage());
			return;
		}
	}
}

/*
 * Handles the reply to a recharge SMS request for CashierRechargeFragment. It always dismisses the
 * loading dialog, drops the reply if the fragment has no activity or is detached, and otherwise
 * writes the fragment's smsTimer, smsMonitor and smsInfo fields directly. Success starts the
 * resend countdown on the fragment's send button and shows a sent toast; failure shows the server
 * message when there is one.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.SmsCountDownTimer;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class RechargeSmsSendCallback implements ResultListener {

	final CashierRechargeFragment fragment;

	RechargeSmsSendCallback(CashierRechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		// Unchecked cast; any result that is not an ApiResponse throws ClassCastException.
		ApiResponse response = (ApiResponse) object;
		LoadingDialog.getInstance().dismissLoading();
		// The loading dialog is dismissed before this check, so it closes even when the fragment
		// is gone and the reply is dropped.
		if (fragment.getActivity() == null || fragment.isDetached()) {
			return;
		}
		if (response.isSuccess()) {
			// The countdown and SMS listening start on any success, even when no SmsInfo came
			// back.
			fragment.smsTimer = new SmsCountDownTimer(fragment.sendSmsButton);
			fragment.smsTimer.start();
			fragment.smsMonitor.register(fragment.smsCallback);
			fragment.smsInfo = (SmsInfo) response.getData();
			// A missing SmsInfo or empty masked phone falls back to the generic sent message.
			if (fragment.smsInfo == null
					|| TextUtils.isEmpty(fragment.smsInfo.getMaskPhone())) {
				ToastUtils.showToastText(ResourceUtils
						.getString(PaySdkResIds.sms_send_success));
			} else {
				// Fills the masked phone into the sms_sent_to_phone format string.
				ToastUtils.showToastText(String.format(
						ResourceUtils.getString(PaySdkResIds.sms_sent_to_phone),
						fragment.smsInfo.getMaskPhone()));
			}
		} else {
			// A failure without a message shows nothing.
			if (response.getMessage() != null) {
				ToastUtils.showToastText(response.getMessage());
			}
		}
	}

}

/*
 * Handles the reply to the recharge SMS request. On success it shows a toast that names the masked
 * phone when the reply carries one. It then starts a fresh countdown on the send button and begins
 * SMS monitoring.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.SmsCountDownTimer;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class RechargeSmsCallback implements ResultListener {

	final CashierRechargeFragment fragment;
	RechargeSmsCallback(CashierRechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		ApiResponse response = (ApiResponse) object;
        LoadingDialog.getInstance().dismissLoading();
        if (response != null) {
            if (response.isSuccess()) {
                SmsInfo smsInfo = (SmsInfo) response.getData();
                // A missing SmsInfo and an empty masked phone both fall back to the generic sent
                // message.
                String maskPhone = smsInfo == null ? null : smsInfo.getMaskPhone();
                if (TextUtils.isEmpty(maskPhone)) {
                    ToastUtils.showToastText(fragment.getString(PaySdkResIds.sms_send_success));
                } else {
                    ToastUtils.showToastText(fragment.getString(PaySdkResIds.sms_sent_to_phone, maskPhone));
                }
                // Each successful send creates a new SmsCountDownTimer bound to sendSmsButton and
                // stores it in smsTimer, replacing the earlier reference before starting it.
                fragment.smsTimer = new SmsCountDownTimer(fragment.sendSmsButton);
                fragment.smsTimer.start();
                // Registration follows the timer start and happens only on success, so a failed
                // send leaves monitoring as it was.
                fragment.smsMonitor.register(fragment.smsCallback);
            } else {
                ToastUtils.showToastText(response.getMessage());
            }
        }
	}
}

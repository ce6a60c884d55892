/*
 * Handles the reply to the SMS code request on the phone screen. The loading dialog is hidden
 * first and replies for a detached fragment are dropped. A successful send starts the countdown
 * and SMS watching.
 */
package com.mivaro.mobile.paysdk.ui;

import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class EppPhoneSmsCallback implements ResultListener {

	final EppPhoneSMSFragment fragment;
	EppPhoneSmsCallback(EppPhoneSMSFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		ApiResponse response = (ApiResponse) object;
        LoadingDialog.getInstance().dismissLoading();
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        if (response.isSuccess()) {
            // 短信发送成功，显示倒计时
            ToastUtils.showToastText(fragment.getString(PaySdkResIds.sms_send_success));
            // Monitoring begins only after a successful send, by registering the fragment's
            // smsCallback with its smsMonitor; a failed send starts neither the timer nor
            // monitoring.
            fragment.countDownTimer.start();
            fragment.smsMonitor.register(fragment.smsCallback);
        } else {
            if (response.getMessage() != null) {
                ToastUtils.showToastText(response.getMessage());
            }
        }	
    }
}

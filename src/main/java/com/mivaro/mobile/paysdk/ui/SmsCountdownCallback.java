/*
 * Handles the result of an SMS code request where the user stays on the payment page: it dismisses
 * the loading dialog, ignores results for a detached fragment, and on success toasts the masked
 * phone and restarts the countdown, while a failure toasts any non-null message.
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

final class SmsCountdownCallback implements ResultListener {

    final CashierConsumptionFragment fragment;

    SmsCountdownCallback(CashierConsumptionFragment cashierConsumptionFragment) {
        fragment = cashierConsumptionFragment;
    }

    @Override
    public final void onResult(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        LoadingDialog.getInstance().dismiss();
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        if (apiResponse.isSuccess()) {
            // Unlike SmsCheckRouteCallback, the SmsInfo is read only for its masked phone and is
            // not stored on the fragment; a null payload uses the generic message.
            String maskPhone = apiResponse.getData() == null ? null : ((SmsInfo) apiResponse.getData()).getMaskPhone();
            if (TextUtils.isEmpty(maskPhone)) {
                ToastUtils.showToastText(fragment.getString(PaySdkResIds.sms_code_sent));
            } else {
                ToastUtils.showToastText(fragment.getString(PaySdkResIds.sms_code_sent_to, maskPhone));
            }
            // Each success replaces the fragment's timer reference with a new timer; the previous
            // timer is not touched here.
            fragment.smsCountDownTimer = new SmsCountDownTimer(fragment.sendSmsView);
            fragment.smsCountDownTimer.start();
            fragment.smsCodePanel.bind(fragment.smsCodeEdit);
        } else if (apiResponse.getMessage() != null) {
            ToastUtils.showToastText(apiResponse.getMessage());
        }
    }
}

/*
 * Handles the reply to the SDK-route SMS request of CashierConsumptionFragment. It closes the
 * loading dialog and stops if the fragment is no longer attached. On success it stores the SmsInfo
 * in the fragment, tells the user where the code went, starts the resend countdown and opens the
 * code input. The fragment copies the stored smsInfo into paySmsInfo when it submits through the
 * SDK SMS route.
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

/*
* 主支付页回调 短信验证码
*/
final class AccountSmsSendCallback implements ResultListener {

    final CashierConsumptionFragment fragment;

    AccountSmsSendCallback(CashierConsumptionFragment cashierConsumptionFragment) {
        fragment = cashierConsumptionFragment;
    }

    @Override
    public final void onResult(Object obj) {
        // The cast assumes the result is an ApiResponse; any other object throws
        // ClassCastException.
        ApiResponse apiResponse = (ApiResponse) obj;
        // The dialog is dismissed before the lifecycle check, so it closes even when the fragment
        // is gone.
        LoadingDialog.getInstance().dismiss();
        // getString and the view work below need an attached fragment, so a reply that arrives
        // after the user has left is dropped.
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        if (apiResponse.isSuccess()) {
            // A success response without SmsInfo leaves smsInfo null and shows the generic sent
            // message.
            fragment.smsInfo = (SmsInfo) apiResponse.getData();
            String maskPhone = fragment.smsInfo == null ? null : fragment.smsInfo.getMaskPhone();
            if (TextUtils.isEmpty(maskPhone)) {
                ToastUtils.showToastText(fragment.getString(PaySdkResIds.sms_code_sent));
            } else {
                ToastUtils.showToastText(fragment.getString(PaySdkResIds.sms_code_sent_to, maskPhone));
            }
            // Replaces any earlier timer without cancelling it here.
            fragment.smsCountDownTimer = new SmsCountDownTimer(fragment.sendSmsView);
            // The countdown runs on sendSmsView; CashierConsumptionFragment.onDestroy cancels
            // whichever timer is stored last.
            fragment.smsCountDownTimer.start();
            // Makes the code panel visible, enables the code field and moves focus to it.
            fragment.smsCodePanel.bind(fragment.smsCodeEdit);
        } else if (apiResponse.getMessage() != null) {
            // Failures with no message show nothing.
            ToastUtils.showToastText(apiResponse.getMessage());
        }
    }
}

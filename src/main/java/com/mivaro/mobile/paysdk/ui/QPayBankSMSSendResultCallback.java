/*
 * Handles the reply to a request to send the SMS code, after closing the loading dialog and only
 * while the fragment is still attached to an activity. On success it stores the returned SmsInfo
 * on the fragment, tells the user where the SMS went, starts the fragment's countdown timer and
 * registers the fragment's smsCallback with the SMS monitor. It then merges the order id, auth key
 * and SMS session id into the fragment's dataBundle. On failure the server message is shown as a
 * dialog or a toast.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 短信发送结果回调
 */

final class QPayBankSMSSendResultCallback implements ResultListener {

    final QPayBankSMSFragment fragment;

    QPayBankSMSSendResultCallback(QPayBankSMSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        ApiResponse apiResponse = (ApiResponse) result;

        LoadingDialog.getInstance().dismiss();

        if (this.fragment.getActivity() != null && !this.fragment.isDetached()) {
            if (apiResponse.isSuccess()) {
                this.fragment.smsInfo = (SmsInfo) apiResponse.getData();

                // A missing SmsInfo or an empty mask phone falls back to the generic sms_sent
                // text; otherwise the masked number is formatted into sms_sent_to_phone.
                String msg = this.fragment.smsInfo == null ? null : this.fragment.smsInfo.getMaskPhone();
                //提示用户短信已发送
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToastText(this.fragment.getString(PaySdkResIds.sms_sent));
                } else {
                    ToastUtils.showToastText(this.fragment.getString(PaySdkResIds.sms_sent_to_phone, msg));
                }

                //设置定时器
                this.fragment.countDownTimer.start();

                //注册短信监听
                this.fragment.smsMonitor.register(this.fragment.smsCallback);

                // Without SmsInfo, and for empty values and the literal text "null", the existing
                // bundle entry stays unchanged. Only real values overwrite payOrderId, returnAuthPK
                // and smsSessionId.
                if (this.fragment.smsInfo == null) {
                    return;
                }
                if (!TextUtils.isEmpty(this.fragment.smsInfo.getOrderId())
                        && !"null"
                        .equals(this.fragment.smsInfo.getOrderId())) {
                    this.fragment.dataBundle.putString("payOrderId", this.fragment.smsInfo.getOrderId());
                }

                if (!TextUtils.isEmpty(this.fragment.smsInfo.getAuthPK())
                        && !"null"
                        .equals(this.fragment.smsInfo.getAuthPK())) {
                    this.fragment.dataBundle.putString("returnAuthPK", this.fragment.smsInfo.getAuthPK());
                }

                if (!TextUtils.isEmpty(this.fragment.smsInfo.getSmsSessionId())
                        && !"null"
                        .equals(this.fragment.smsInfo.getSmsSessionId())) {
                    this.fragment.dataBundle.putString("smsSessionId", this.fragment.smsInfo.getSmsSessionId());
                }
            } else if (apiResponse.getMessage() != null) {
                // The dialog threshold here is lower than in the submit callback: a message of 4
                // or more characters, such as a 5-character one, opens a dialog, and only 0 to 3
                // characters become a toast.
                if (apiResponse.getMessage().length() > 3) {
                    Bundle bundle = new Bundle();

                    CustomDialog.setContent(bundle, apiResponse.getMessage());
                    CustomDialog.setButtonText(bundle, PaySdkResIds.dialog_confirm);
                    CustomDialog.setButtonClickListener(new QPayBankSMSErrorDialogListener(this));

                    CustomDialog.showDialog(this.fragment.getFragmentManager(),
                            bundle);
                } else {
                    ToastUtils.showToastText(apiResponse.getMessage());
                }
            }
        }
    }
}

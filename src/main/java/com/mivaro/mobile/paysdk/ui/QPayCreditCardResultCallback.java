/*
 * Handles the reply to the credit card confirm-bind request, after closing the loading dialog and
 * only while the fragment is attached to an activity. On success it stores the returned SmsInfo on
 * the fragment, toasts that the SMS was sent and copies the usable SmsInfo fields into the
 * fragment's dataBundle. It then pushes a QPayBankSMSFragment built on that bundle through the
 * host activity. A failure with a message only shows it as a toast, so the user stays on the card
 * form.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 信用卡确认绑卡结果回调
 */

final class QPayCreditCardResultCallback implements ResultListener {

    final QPayCreditCardFragment fragment;

    QPayCreditCardResultCallback(QPayCreditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        ApiResponse apiResponse = (ApiResponse) result;

        LoadingDialog.getInstance().dismiss();

        if (this.fragment.getActivity() != null && !this.fragment.isDetached()) {
            if (apiResponse.isSuccess()) {
                this.fragment.smsInfo = (SmsInfo) apiResponse.getData();

                // A missing SmsInfo or an empty mask phone shows the generic sms_sent text;
                // otherwise the masked number is formatted into sms_sent_to_phone.
                String msg = this.fragment.smsInfo == null ? null : this.fragment.smsInfo.getMaskPhone();
                //提示用户短信已发送
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToastText(this.fragment.getString(PaySdkResIds.sms_sent));
                } else {
                    ToastUtils.showToastText(this.fragment.getString(PaySdkResIds.sms_sent_to_phone, msg));
                }

                // Without SmsInfo, and for empty values and the literal text "null", existing bundle
                // entries stay unchanged.
                if (this.fragment.smsInfo != null) {
                    if (!TextUtils.isEmpty(this.fragment.smsInfo.getOrderId())
                            && !"null".equals(this.fragment.smsInfo.getOrderId())) {
                        this.fragment.dataBundle.putString("payOrderId", this.fragment.smsInfo.getOrderId());
                    }

                    if (!TextUtils.isEmpty(this.fragment.smsInfo.getAuthPK())
                            && !"null".equals(this.fragment.smsInfo.getAuthPK())) {
                        this.fragment.dataBundle.putString("returnAuthPK", this.fragment.smsInfo.getAuthPK());
                    }

                    if (!TextUtils.isEmpty(this.fragment.smsInfo.getSmsSessionId())
                            && !"null".equals(this.fragment.smsInfo.getSmsSessionId())) {
                        this.fragment.dataBundle.putString("smsSessionId", this.fragment.smsInfo.getSmsSessionId());
                    }

                    // Unlike the three keys above, maskPhone is copied whenever it is non-empty,
                    // with no check for the text "null".
                    if (!TextUtils.isEmpty(this.fragment.smsInfo.getMaskPhone())) {
                        this.fragment.dataBundle.putString("maskPhone", this.fragment.smsInfo.getMaskPhone());
                    }
                }
                //跳转短信界面
                QPayBankSMSFragment payNetBankSMSFragment = new QPayBankSMSFragment();
                // The SMS fragment is given this fragment's dataBundle as its arguments, so it
                // carries the keys merged above.
                payNetBankSMSFragment.setArguments(this.fragment.dataBundle);
                this.fragment.hostActivity.addFragment(payNetBankSMSFragment, QPayBankSMSFragment.TAG);
            } else if (apiResponse.getMessage() != null) {
                ToastUtils.showToastText(apiResponse.getMessage());
            }
        }
    }
}

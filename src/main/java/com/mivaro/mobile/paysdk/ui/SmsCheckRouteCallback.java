/*
 * Handles the result of requesting an SMS verification code from the main payment page. After
 * dismissing the loading dialog and checking that the fragment is still attached, a success stores
 * the returned SmsInfo, toasts where the code went, then branches on the fragment's payType. For
 * "4" it builds a Bundle from the payment extras, order, quick-pay card, password, security data
 * and SmsInfo fields and opens SMSCheckActivity with QPayBankSMSFragment. Other types restart the
 * on-page countdown, and a failed response only toasts a non-null message.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.SmsCountDownTimer;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/*
* 主支付页回调 发送短信验证码
*/
final class SmsCheckRouteCallback implements ResultListener {

    final CashierConsumptionFragment fragment;

    SmsCheckRouteCallback(CashierConsumptionFragment cashierConsumptionFragment) {
        fragment = cashierConsumptionFragment;
    }

    @Override
    public final void onResult(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        LoadingDialog.getInstance().dismiss();
        // A result that arrives after the fragment lost its activity or was detached is dropped
        // here, since getString and startActivity below need an attached fragment.
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        if (apiResponse.isSuccess()) {
            // Kept as bankSmsInfo, separate from the smsInfo that AccountSmsSendCallback sets.
            fragment.bankSmsInfo = (SmsInfo) apiResponse.getData();
            // A null data payload is allowed and falls back to the generic toast text.
            String maskPhone = fragment.bankSmsInfo == null ? null : fragment.bankSmsInfo.getMaskPhone();
            if (TextUtils.isEmpty(maskPhone)) {
                ToastUtils.showToastText(fragment.getString(PaySdkResIds.sms_code_sent));
            } else {
                ToastUtils.showToastText(fragment.getString(PaySdkResIds.sms_code_sent_to, maskPhone));
            }
            // Trimmed, so leading or trailing spaces typed into the field are not sent on as
            // payPwd.
            String password = fragment.passwordEdit.getText().toString().trim();
            // 类型 "4" 跳转到银行短信验证页，其余情况在当前页倒计时
            if ("4".equals(fragment.payType)) {
                Bundle bundlee = new Bundle();
                // Copied first, so the order and card keys below overwrite any same-named entries
                // from payExtras.
                bundlee.putAll(fragment.payExtras);
                bundlee.putString("payOrderId", fragment.orderInfo.getPayOrderId());
                bundlee.putString("tradeOrderId", fragment.orderInfo.getTradeOrderId());
                bundlee.putString("fundAmount", fragment.fundAmount);
                // The two code fields start empty; smsSessionId may be replaced below from the
                // response.
                bundlee.putString("smsEppValideCode", "");
                bundlee.putBoolean("useEppBalance", fragment.useEppBalance);
                bundlee.putString("payFromQPay", fragment.payFromQPay);
                bundlee.putString("bankRescId", fragment.quickPayCard.getBankRescId());
                // The card's authPk stays under "authPK"; the response's value, if any, goes to
                // the separate key "returnAuthPK", so both can be present.
                bundlee.putString("authPK", fragment.quickPayCard.getAuthPk());
                bundlee.putString("smsBankValideCode", "");
                bundlee.putString("smsSessionId", "");
                bundlee.putBoolean("signingQpay", false);
                bundlee.putString("payPwd", password);
                // Each response field is copied only when present and non-empty, so a missing
                // SmsInfo or empty values keep the defaults above or leave the key absent.
                if (fragment.bankSmsInfo != null) {
                    if (!TextUtils.isEmpty(fragment.bankSmsInfo.getOrderId())) {
                        // Example: orderInfo gives payOrderId "A" and the response order id is
                        // "B", so the next screen receives "B"; an empty response id keeps "A".
                        bundlee.putString("payOrderId", fragment.bankSmsInfo.getOrderId());
                    }
                    if (!TextUtils.isEmpty(fragment.bankSmsInfo.getAuthPK())) {
                        bundlee.putString("returnAuthPK", fragment.bankSmsInfo.getAuthPK());
                    }
                    if (!TextUtils.isEmpty(fragment.bankSmsInfo.getSmsSessionId())) {
                        bundlee.putString("smsSessionId", fragment.bankSmsInfo.getSmsSessionId());
                    }
                    if (!TextUtils.isEmpty(fragment.bankSmsInfo.getMaskPhone())) {
                        bundlee.putString("maskPhone", fragment.bankSmsInfo.getMaskPhone());
                    }
                }
                bundlee.putString("uuidStr", fragment.securityInfo == null ? "" : fragment.securityInfo.getUuidStr());
                bundlee.putString("signature", fragment.securityInfo == null ? "" : fragment.securityInfo.getSignature());
                bundlee.putString("signTime", fragment.securityInfo == null ? "" : fragment.securityInfo.getSignTime());
                // Set after the extras copy, so a "fragment" entry in payExtras cannot override
                // it.
                bundlee.putString("fragment", QPayBankSMSFragment.TAG);
                Intent intent = new Intent(fragment.getActivity(), SMSCheckActivity.class);
                intent.putExtras(bundlee);
                fragment.startActivity(intent);
            } else {
                // Other types stay on this page and restart the countdown, as AccountSmsSendCallback
                // does.
                fragment.smsCountDownTimer = new SmsCountDownTimer(fragment.sendSmsView);
                fragment.smsCountDownTimer.start();
                // Binds the code panel to the code input after the timer starts, as
                // SmsCountdownCallback also does.
                fragment.smsCodePanel.bind(fragment.smsCodeEdit);
            }
        } else if (apiResponse.getMessage() != null) {
            ToastUtils.showToastText(apiResponse.getMessage());
        }
    }
}

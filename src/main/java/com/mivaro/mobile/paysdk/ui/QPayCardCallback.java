/*
 * Handles the card-check result of a quick-pay add-card step on the consumption fragment. It
 * always dismisses the shared loading dialog, then stops if the fragment has lost its activity or
 * is detached. On success it merges the fragment's payment extras with order, password, security
 * and returned BankCard fields into one Bundle and opens QPayFirstActivity, with the "fragment"
 * key chosen by card type. On failure it only toasts a non-null message.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.BankCard;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class QPayCardCallback implements ResultListener {

    final CashierConsumptionFragment fragment;

    QPayCardCallback(CashierConsumptionFragment cashierConsumptionFragment) {
        fragment = cashierConsumptionFragment;
    }

    @Override
    public final void onResult(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        // Dismissed before the attachment check, so the dialog closes even when the result arrives
        // after the fragment has gone.
        LoadingDialog.getInstance().dismiss();
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        if (apiResponse.isSuccess()) {
            String password = fragment.passwordEdit.getText().toString().trim();
            Bundle bundle = new Bundle();
            // Copied first, so every key put below replaces a same-named entry from payExtras.
            bundle.putAll(fragment.payExtras);
            bundle.putString("fragment", QPaySecondAddCardFragment.TAG);
            bundle.putString("payOrderId", fragment.orderInfo.getPayOrderId());
            bundle.putString("tradeOrderId", fragment.orderInfo.getTradeOrderId());
            bundle.putString("fundAmount", fragment.fundAmount);
            bundle.putBoolean("useEppBalance", fragment.useEppBalance);
            bundle.putString("payFromQPay", fragment.payFromQPay);
            bundle.putString("orderType", fragment.orderInfo.getOrderType());
            bundle.putString("payPwd", password);
            // Without security info the three signing keys are still present, as empty strings.
            bundle.putString("uuidStr", fragment.securityInfo == null ? "" : fragment.securityInfo.getUuidStr());
            bundle.putString("signature", fragment.securityInfo == null ? "" : fragment.securityInfo.getSignature());
            bundle.putString("signTime", fragment.securityInfo == null ? "" : fragment.securityInfo.getSignTime());
            BankCard bankCard = (BankCard) apiResponse.getData();
            // The card number comes from the fragment's own input, not from the response; the
            // other card fields come from the returned BankCard.
            bundle.putString("cardNum", fragment.getCardNum());
            bundle.putString("bankRescId", bankCard.getBankRescId());
            bundle.putString("bankName", bankCard.getBankName());
            bundle.putString("bankNameAbbr", bankCard.getBankNameAbbr());
            bundle.putString("cardTypeCn", bankCard.getCardTypeCn());
            bundle.putString("cardType", bankCard.getCardType());
            // Marks this bundle as a signing flow; SmsCheckRouteCallback puts false under the same
            // key.
            bundle.putBoolean("signingQpay", true);
            bundle.putString("bankIconUrl", bankCard.getBankIconUrl());
            bundle.putBoolean("readOnly", bankCard.isReadOnly());
            bundle.putSerializable("signCardCheck", bankCard);
            // Card type "2" opens the credit card form and "1" the debit form; any other value,
            // null included, keeps the fragment key set above (enter another card).
            if ("2".equals(bankCard.getCardType())) {
                bundle.putString("fragment", QPayCreditCardFragment.TAG);
            } else if ("1".equals(bankCard.getCardType())) {
                bundle.putString("fragment", QPayDebitCardFragment.TAG);
            }
            Intent intent = new Intent(fragment.getActivity(), QPayFirstActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        } else if (apiResponse.getMessage() != null) {
            // A failed response whose message is null ends with no feedback beyond the dismissed
            // dialog.
            ToastUtils.showToastText(apiResponse.getMessage());
        }
    }
}

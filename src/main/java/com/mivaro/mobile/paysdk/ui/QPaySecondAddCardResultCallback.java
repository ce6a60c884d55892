/*
 * Handles the reply for the card number entered during a second card binding, after closing the
 * loading dialog and only while the fragment is attached to an activity. On success the typed card
 * number, the returned BankCard's fields and the BankCard itself under signCardCheck go into the
 * fragment's dataBundle. That bundle becomes the arguments of the next form: the credit card
 * fragment when the card type is "2" and the debit card fragment otherwise. A failure message is
 * shown as a toast.
 */
package com.mivaro.mobile.paysdk.ui;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.BankCard;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 二次绑卡结果回调
 */
final class QPaySecondAddCardResultCallback implements ResultListener {
    final QPaySecondAddCardFragment fragment;

    QPaySecondAddCardResultCallback(QPaySecondAddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        ApiResponse apiResponse = (ApiResponse) result;

        LoadingDialog.getInstance().dismiss();

        if (this.fragment.getActivity() != null && !this.fragment.isDetached()) {
            if (apiResponse.isSuccess()) {
                // Every later line dereferences bankCard, so a success response is expected to
                // carry a BankCard.
                BankCard bankCard = (BankCard) apiResponse.getData();
                this.fragment.dataBundle.putString("cardNum", this.fragment.getCardNum());
                this.fragment.dataBundle.putString("bankRescId", bankCard.getBankRescId());
                this.fragment.dataBundle.putString("bankName", bankCard.getBankName());
                this.fragment.dataBundle.putString("bankNameAbbr", bankCard.getBankNameAbbr());
                this.fragment.dataBundle.putString("cardTypeCn", bankCard.getCardTypeCn());
                this.fragment.dataBundle.putString("cardType", bankCard.getCardType());
                this.fragment.dataBundle.putString("bankIconUrl", bankCard.getBankIconUrl());
                this.fragment.dataBundle.putBoolean("readOnly", bankCard.isReadOnly());
                this.fragment.dataBundle.putSerializable("signCardCheck", bankCard);

                // 卡类型 "2" 为信用卡
                if ("2".equals(bankCard.getCardType())) {
                    QPayCreditCardFragment payCreditCardFragment = new QPayCreditCardFragment();
                    payCreditCardFragment.setArguments(this.fragment.dataBundle);

                    this.fragment.hostActivity.addFragment(payCreditCardFragment,
                            QPayCreditCardFragment.TAG);
                } else {
                    QPayDebitCardFragment payDebitCardFragment = new QPayDebitCardFragment();
                    payDebitCardFragment.setArguments(this.fragment.dataBundle);

                    this.fragment.hostActivity.addFragment(payDebitCardFragment,
                            QPayDebitCardFragment.TAG);
                }
            } else if (apiResponse.getMessage() != null) {
                ToastUtils.showToastText(apiResponse.getMessage());
            }
        }
    }
}

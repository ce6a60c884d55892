/*
 * Handles the reply to the card-signing check. On success it collects the returned BankCard, the
 * typed card number and the fragment's order and user details into one Bundle. Except for card
 * type "2", it then opens RechargeQPayFirstActivity with that Bundle and the debit card fragment's
 * TAG.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.BankCard;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class SignCardCallback implements ResultListener {

	final CashierRechargeFragment fragment;

	SignCardCallback(CashierRechargeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Object object) {
		final ApiResponse response = (ApiResponse) object;
		LoadingDialog.getInstance().dismissLoading();
		if (fragment.getActivity() == null || fragment.isDetached()) {
			return;
		}
		// The Bundle is filled before the card type is checked, so for type "2" it is built and
		// then left unused after the toast.
		Bundle args = new Bundle();
		if (response.isSuccess()) {
			BankCard bankCard = (BankCard) response
					.getData();
			args.putString("bankRescId", bankCard
					.getBankRescId());
			args.putSerializable(
					"signCardCheck", bankCard);
			args.putString("cardNum", fragment.getCardNum());
			args.putString("bankName", bankCard.getBankName());
			args.putString("cardTypeCn",
					bankCard.getCardTypeCn());
			args.putString("payOrderId", fragment.orderInfo.getPayOrderId());
			args.putString("orderType", (fragment.orderInfo.getOrderType()));
			args.putBoolean("isActivate", (fragment.userInfo.isActivate()));
			args.putString("logonId", (fragment.userInfo.getLogonId()));
			args.putString("totalFee", String.valueOf(fragment.getAmountFen()));
			args.putString("bankNameAbbr", bankCard.getBankNameAbbr());
			args.putString("cardType", bankCard.getCardType());
			args.putBoolean("signingQpay", true);
			args.putBoolean("jotPayEnabled", (fragment.jotPayInfo.isJotPayEnabled()));
			// Only card type "2" stops here with a toast; any other value, null included, starts
			// the debit flow with signingQpay set to true.
			if ("2".equals(bankCard.getCardType())) {
				ToastUtils.showToastText("signCard  error Credit");
			} else {
				Intent intent = new Intent(
						fragment.getActivity(),
						RechargeQPayFirstActivity.class);
				args.putString("fragment",
						RechargeQPayDebitCardFragment.TAG);
				intent.putExtras(args);
				fragment.startActivity(intent);
			}
		} else {
			// A failure with a null message shows nothing.
			if (response.getMessage() != null) {
				ToastUtils.showToastText(response.getMessage());
			}
		}
	}

}

/*
 * Handles the card check reply when signing a second card. It copies the returned BankCard details
 * and the entered card number into the fragment's bundle. It then opens RechargeQPayFirstActivity
 * on the debit card fragment, unless the card type is "2".
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.BankCard;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class SignCardCheckCallback implements ResultListener {

	final RechargeQPaySecondAddCardFragment fragment;

	SignCardCheckCallback(RechargeQPaySecondAddCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object obj) {
		ApiResponse apiResponse = (ApiResponse) obj;
		LoadingDialog.getInstance().dismiss();
		if (fragment.getActivity() == null || fragment.isDetached()) {
			return;
		}
		if (apiResponse.isSuccess()) {
			BankCard bankcard = (BankCard) apiResponse.getData();
			// All keys are written before the card type check, so the bundle keeps them even when
			// no activity starts.
			fragment.bundle.putString("bankRescId",
					bankcard.getBankRescId());
			fragment.bundle.putSerializable("signCardCheck", bankcard);
			fragment.bundle.putString("cardNum", fragment.getCardNum());
			fragment.bundle.putString("bankName", bankcard.getBankName());
			fragment.bundle.putString("cardTypeCn",
					bankcard.getCardTypeCn());
			fragment.bundle.putBoolean("readOnly", bankcard.isReadOnly());
			fragment.bundle.putString("bankNameAbbr",
					bankcard.getBankNameAbbr());
			fragment.bundle.putString("cardType", bankcard.getCardType());
			fragment.bundle.putBoolean("signingQpay", true);
			// For example, type "2" only shows a toast and stays here; any other type, null
			// included, opens the next screen.
			if ("2".equals(bankcard.getCardType())) {
				ToastUtils
						.showToastText("sign error CreditCard");
				return;
			} else {
				Intent intent = new Intent(fragment.getActivity(),
						RechargeQPayFirstActivity.class);
				// The fragment key carries RechargeQPayDebitCardFragment's tag to the started
				// activity.
				fragment.bundle.putString("fragment",
						RechargeQPayDebitCardFragment.FRAGMENT_TAG);
				intent.putExtras(fragment.bundle);
				fragment.startActivity(intent);
				return;
			}
		} else if (apiResponse.getMessage() != null) {
			ToastUtils.showToastText(apiResponse.getMessage());
			return;
		}
	}
}

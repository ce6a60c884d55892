/*
 * Handles the payment result on the bank SMS screen. On success it shows a success toast and opens
 * PaySuccessActivity with the fragment's bundle, which SmsSendCallback fills with the order and
 * session ids.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;

import com.mivaro.mobile.paysdk.StringRes;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class PaySuccessCallback implements ResultListener {

	final RechargeQPayBankSMSFragment fragment;

	PaySuccessCallback(RechargeQPayBankSMSFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object obj) {
		ApiResponse apiresponse = (ApiResponse) obj;
		// The dialog is dismissed before the fragment check, so it closes even when the result is
		// dropped.
		LoadingDialog.getInstance().dismiss();
		if (fragment.getActivity() == null || fragment.isDetached()) {
			return;
		}
		if (apiresponse.isSuccess()) {
			ToastUtils.showToastText(ResourceUtils
					.getString(StringRes.pay_success));
			Intent intent = new Intent(fragment.getActivity(),
					com.mivaro.mobile.paysdk.ui.PaySuccessActivity.class);
			intent.putExtras(fragment.bundle);
			fragment.startActivity(intent);
		} else if (apiresponse.getMessage() != null) {
			ToastUtils.showToastText(apiresponse.getMessage());
		}
	}
}

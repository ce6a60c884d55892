/*
 * Handles the payment result for the consumption screen. On success it opens PaySuccessActivity
 * with the fragment's extras plus an order id; on failure it shows the server message.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class ConsumptionPaySuccessCallback implements ResultListener {

	final CashierConsumptionFragment fragment;

	ConsumptionPaySuccessCallback(
			CashierConsumptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object obj) {
		ApiResponse apiResponse = (ApiResponse) obj;
		// Closes the shared loading dialog first, so it goes away even when the fragment is gone.
		LoadingDialog.getInstance().dismiss();
		// A result that arrives after the fragment has left its activity is dropped.
		if (fragment.getActivity() == null || fragment.isDetached()) {
			return;
		}
		if (apiResponse.isSuccess()) {
			Intent intent = new Intent(fragment.getActivity(),
					PaySuccessActivity.class);
			// A fresh bundle keeps fragment.extras unchanged. payOrderId, set after putAll,
			// replaces any copy from extras; without SmsInfo from the send it is the order's.
			Bundle bundle = new Bundle();
			bundle.putAll(fragment.extras);
			bundle.putString("payOrderId", fragment.paySmsInfo == null
					? fragment.orderInfo.getPayOrderId() : fragment.paySmsInfo.getOrderId());
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		} else if (apiResponse.getMessage() != null) {
			ToastUtils.showToastText(apiResponse.getMessage());
			return;
		}
	}
}

/*
 * Handles the reply to the recharge order. It hides the loading dialog and, for a non-null reply,
 * either opens PaySuccessActivity with the order details or toasts the server message.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;

import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class RechargeOrderCallback implements ResultListener {

	final CashierRechargeFragment fragment;

	RechargeOrderCallback(CashierRechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		ApiResponse response = (ApiResponse) object;
		LoadingDialog.getInstance().dismissLoading();
		// A null reply only hides the loading dialog and shows no message.
		if (response != null) {
			if (response.isSuccess()) {
				ToastUtils
						.showToastText(ResourceUtils.getString(PaySdkResIds.recharge_success));
				Intent intent = new Intent(fragment.getActivity(),
						PaySuccessActivity.class);
				intent.putExtra("orderType", fragment.orderInfo.getOrderType());
				intent.putExtra("isActivate", fragment.userInfo.isActivate());
				intent.putExtra("jotPayEnabled", fragment.jotPayInfo.isJotPayEnabled());
				// totalFee is sent as the string form of getAmountFen, so an amount of 1000 fen
				// travels as "1000".
				intent.putExtra("totalFee", String.valueOf(fragment.getAmountFen()));
				intent.putExtra("logonId", fragment.userInfo.getLogonId());
				fragment.startActivity(intent);
			} else {
				ToastUtils.showToastText(response.getMessage());
			}

		}
	}

}

/*
 * Handles the reply to a debit card request that sends an SMS code. On success it keeps the
 * returned SmsInfo on the fragment, tells the user where the code went, copies the ids into the
 * fragment's bundle, and switches to RechargeQPayBankSMSFragment with that bundle as arguments. On
 * failure it only shows the server message.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.StringRes;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class DebitCardAddCallback implements ResultListener {

	final RechargeQPayDebitCardFragment fragment;

	DebitCardAddCallback(RechargeQPayDebitCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object obj) {
		ApiResponse apiResponse = (ApiResponse) obj;
		// The loading dialog is closed before the fragment check, so it closes in every case.
		LoadingDialog.getInstance().dismiss();
		if (fragment.getActivity() == null || fragment.isDetached()) {
			return;
		}
		if (apiResponse.isSuccess()) {
			fragment.smsInfo = (SmsInfo) apiResponse.getData();
			if (fragment.smsInfo != null && !TextUtils.isEmpty(fragment.smsInfo.getMaskPhone())) {
				// The sms_sent_to text is a format string that takes the masked phone.
				ToastUtils.showToastText(String.format(ResourceUtils.getString(StringRes.sms_sent_to),
						fragment.smsInfo.getMaskPhone()));
			} else {
				ToastUtils.showToastText(ResourceUtils
						.getString(StringRes.sms_sent));
			}
			// Without SmsInfo the bundle keeps its values. Values that are empty or the literal
			// text "null" are not stored.
			if (fragment.smsInfo != null) {
				if (!TextUtils.isEmpty(fragment.smsInfo
						.getOrderId())
						&& !"null".equals(fragment.smsInfo
								.getOrderId())) {
					fragment.bundle.putString("payOrderId",
							fragment.smsInfo.getOrderId());
				}
				if (!TextUtils.isEmpty(fragment.smsInfo
						.getAuthPK())
						&& !"null".equals(fragment.smsInfo
								.getAuthPK())) {
					fragment.bundle.putString("returnAuthPK",
							fragment.smsInfo.getAuthPK());
				}
				if (!TextUtils.isEmpty(fragment.smsInfo
						.getSmsSessionId())
						&& !"null".equals(fragment.smsInfo
								.getSmsSessionId())) {
					fragment.bundle.putString("smsSessionId",
							fragment.smsInfo.getSmsSessionId());
				}
				// Unlike the three keys above, maskPhone is written without filtering, so it can
				// be null or empty.
				fragment.bundle.putString("maskPhone",
						fragment.smsInfo.getMaskPhone());
			}
			// Switching happens only on success, and the bundle is filled first so the new
			// fragment receives the ids.
			RechargeQPayBankSMSFragment smsFragment = new RechargeQPayBankSMSFragment();
			smsFragment.setArguments(fragment.bundle);
			fragment.fragmentSwitcher
					.switchFragment(smsFragment,
							RechargeQPayBankSMSFragment.FRAGMENT_TAG);
			return;
		} else {
			ToastUtils
					.showToastText(apiResponse.getMessage());
			return;
		}
	}
}

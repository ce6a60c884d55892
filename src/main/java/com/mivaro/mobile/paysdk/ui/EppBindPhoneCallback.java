/*
 * Handles the reply to the bind-phone SMS request. It always hides the loading dialog first,
 * ignores the reply once the fragment has no activity or is detached, and on success toasts and
 * calls the fragment's onSmsSent.
 */
package com.mivaro.mobile.paysdk.ui;

import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class EppBindPhoneCallback implements ResultListener {

	final EppBindPhoneFragment fragment;

	EppBindPhoneCallback(EppBindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		ApiResponse response = (ApiResponse) object;
		LoadingDialog.getInstance().dismissLoading();
		if (fragment.getActivity() == null || fragment.isDetached()) {
			return;
		}
		if (response.isSuccess()) {
			ToastUtils.showToastText(fragment
					.getString(PaySdkResIds.sms_send_success));
			fragment.onSmsSent();
		} else {
			// A failure without a message is silent, and onSmsSent is not called.
			if (response.getMessage() != null) {
				ToastUtils.showToastText(response.getMessage());
			}
		}
	}
}

/*
 * Handles the SMS send response. It first dismisses the shared loading dialog; then, if a callback
 * is set and a response arrived, it passes successful responses to smsCallback and shows failed
 * ones as a toast.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.util.log.LogUtil;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class SmsResponseListener implements Response.Listener {
	final BankCardPresenter presenter;

	SmsResponseListener(BankCardPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onResponse(Object response) {
		ApiResponse apiResponse = (ApiResponse) response;
		LoadingDialog.getInstance().dismiss();
		if ((this.presenter.smsCallback != null) && (apiResponse != null)) {
			if (apiResponse.isSuccess()) {
				JSONObject jObject = apiResponse.getRawJson();
				if (jObject.has("data")) {
					try {
						SmsInfo smsInfo = new SmsInfo(
								jObject.getJSONObject("data"));
						apiResponse.setData(smsInfo);
					} catch (JSONException e) {
						LogUtil.logErrorThrowable(e);
					}
				}
				this.presenter.smsCallback.onResult(apiResponse);
			} else {
				// On failure the callback is not called; only the server message is shown.
				ToastUtils.showToastText(apiResponse
						.getMessage());
			}
		}
	}
}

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

	SmsResponseListener(BankCardPresenter paramBankCardPresenter) {
		this.presenter = paramBankCardPresenter;
	}

	@Override
	public final void onResponse(Object response) {
		ApiResponse response1 = (ApiResponse) response;
		// The loading dialog is dismissed before any checks, so it closes even when nothing else
		// happens.
		LoadingDialog.getInstance().dismiss();
		if ((this.presenter.smsCallback != null) && (response1 != null)) {
			if (response1.isSuccess()) {
				JSONObject jObject = response1.getRawJson();
				// Without "data" the response is still passed on with its data left unset. A JSON
				// parse failure is only logged, and the response is still passed on.
				if (jObject.has("data")) {
					try {
						SmsInfo smsInfo = new SmsInfo(
								jObject.getJSONObject("data"));
						response1.setData(smsInfo);
					} catch (JSONException localJSONException) {
						LogUtil.logErrorThrowable(localJSONException);
					}
				}
				this.presenter.smsCallback.onResult(response1);
			} else {
				// On failure the server message is shown as a toast and no callback runs.
				ToastUtils.showToastText(response1
						.getMessage());
			}
		}
	}
}

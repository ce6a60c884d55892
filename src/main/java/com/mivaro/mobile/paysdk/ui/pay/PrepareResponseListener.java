/*
 * Handles the authentication response. On success it parses "data" into a CashierInfo, stores it
 * as the response data and passes the response to prepareCallback. A failed response is passed
 * through as is, so callers can read its message, while a parse error gives null.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.model.CashierInfo;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PrepareResponseListener implements Response.Listener {
	final TrustLoginController controller;

	PrepareResponseListener(TrustLoginController controller) {
		this.controller = controller;
	}

	@Override
	public final void onResponse(Object result) {
		ApiResponse resp = (ApiResponse) result;
		LogUtil.logDebug("prepare" + resp);

		if (resp.isSuccess()) {
			JSONObject rawJson = resp.getRawJson();
			try {
				// If the response succeeds but has no "data", prepareCallback gets null, as on a
				// parse error.
				if (rawJson.has("data")) {
					CashierInfo cashierInfo = new CashierInfo(
							rawJson.getJSONObject("data"));
					resp.setData(cashierInfo);
					this.controller.prepareCallback.onResult(resp);
				} else {
					this.controller.prepareCallback.onResult(null);
				}
				return;
			} catch (JSONException e) {
				this.controller.prepareCallback.onResult(null);
				LogUtil.logException(getClass(), e);
			}
			return;
		}
		// Failed responses reach the callback unchanged, unlike the null results on the success
		// path.
		this.controller.prepareCallback.onResult(resp);
	}
}

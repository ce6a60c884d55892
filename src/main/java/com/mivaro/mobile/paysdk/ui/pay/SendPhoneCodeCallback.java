/*
 * Volley success listener for the request that sends an SMS verification code. It forwards the
 * response to UserInfoRequester's sendCallback, after wrapping the nested "data" object in its own
 * ApiResponse and attaching it with setData.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response.Listener;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送短信验证码请求的回调
 * 
 *
 */
final class SendPhoneCodeCallback implements Listener<ApiResponse> {

	final UserInfoRequester requester;

	SendPhoneCodeCallback(final UserInfoRequester requester) {
		this.requester = requester;
	}

	@Override
	public final void onResponse(final ApiResponse resultObj) {
		// The callback is read when the response arrives. If it is unset, the response is dropped.
		if (requester.sendCallback != null) {
			// Raw JSON must be present, because it is used without a null check.
			JSONObject resultJson = resultObj.getRawJson();

			// The nested "data" object is wrapped in its own ApiResponse. On a parse failure this
			// is logged and the outer response is still delivered without it.
			if (resultJson.has("data")) {
				try {
					ApiResponse permissionData = new ApiResponse(
							resultJson.getJSONObject("data"));
					resultObj.setData(permissionData);
				} catch (JSONException e) {
					LogUtil.logErrorThrowable(e);
				}
			}
			// One call per response, made after the parse attempt whatever its result.
			requester.sendCallback.onResult(resultObj);
		}
	}
}

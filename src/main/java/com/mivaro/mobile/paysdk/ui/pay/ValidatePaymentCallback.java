/*
 * Volley success listener for payment validation. It reads validatePaymentListener from the shared
 * PaymentApi when the response comes, parses the "data" object into SecurityInfo, stores it on the
 * response with setData, and calls the listener with that response.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response.Listener;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.SecurityInfo;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类为解析数据回调类
 *
 */
final class ValidatePaymentCallback implements Listener<ApiResponse> {

    final PaymentApi api;

    ValidatePaymentCallback(final PaymentApi api) {
        this.api = api;
    }

    @Override
    public final void onResponse(final ApiResponse resultObj) {
        // Without a registered validation listener, the response is dropped and nothing is parsed.
        if (api.validatePaymentListener != null) {
            JSONObject resultJson = resultObj.getRawJson();

            // If "data" is missing or not an object, the error is only logged and the listener
            // still gets the response, without SecurityInfo.
            if (resultJson.has("data")) {
                try {
                    resultObj.setData(new SecurityInfo(resultJson.getJSONObject("data")));
                } catch (JSONException e) {
                    LogUtil.logErrorThrowable(e);
                }
            }

            // Runs after the parse attempt, so the listener is called once per response even when
            // SecurityInfo could not be built.
            api.validatePaymentListener.onResult(resultObj);
        }
    }
}

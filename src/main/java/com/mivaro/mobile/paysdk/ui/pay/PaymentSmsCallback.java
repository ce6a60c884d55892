/*
 * Volley success listener for the payment SMS request. When PaymentApi has a paymentSmsListener at
 * the moment the response arrives, the "data" object is parsed into SmsInfo and set on the
 * response, and the listener is called once with that response.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response.Listener;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类为返回回调类
 *
 */
final class PaymentSmsCallback implements Listener<ApiResponse> {

    final PaymentApi api;

    PaymentSmsCallback(final PaymentApi api) {
        this.api = api;
    }

    @Override
    public final void onResponse(final ApiResponse resultObj) {
        // Without a registered payment SMS listener, the response is dropped and nothing is parsed.
        if (api.paymentSmsListener != null) {
            JSONObject resultJson = resultObj.getRawJson();
            // If "data" is missing or not an object, the error is only logged and the listener
            // still gets the response, without SmsInfo.
            if (resultJson.has("data")) {
                try {
                    resultObj.setData(new SmsInfo(resultJson.getJSONObject("data")));
                } catch (JSONException e) {
                    LogUtil.logErrorThrowable(e);
                }
            }
            // Called after the parse attempt whatever its outcome, so the listener fires exactly
            // once per response while it is registered.
            api.paymentSmsListener.onResult(resultObj);
        }
    }
}

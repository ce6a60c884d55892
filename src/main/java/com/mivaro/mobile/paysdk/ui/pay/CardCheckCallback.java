/*
 * Volley success listener for the card check request. When PaymentApi has a cardCheckListener, the
 * "data" object becomes a BankCard stored on the response with setData, and the same ApiResponse
 * goes to that listener.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response.Listener;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.BankCard;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class CardCheckCallback implements Listener<ApiResponse> {

    /**
     * The cardCheckListener of this shared PaymentApi is read per response, so setting it after
     * the request is sent still takes effect.
     */
    final PaymentApi api;

    CardCheckCallback(final PaymentApi api) {
        this.api = api;
    }

    @Override
    public final void onResponse(final ApiResponse resultObj) {
        // Without a registered card check listener, the response is dropped and nothing is parsed.
        if (api.cardCheckListener != null) {
            JSONObject resultJson = resultObj.getRawJson();
            // If "data" is missing or not an object, the error is only logged and the listener
            // still gets the response, without BankCard.
            if (resultJson.has("data")) {
                try {
                    resultObj.setData(new BankCard(resultJson.getJSONObject("data")));
                } catch (JSONException e) {
                    LogUtil.logErrorThrowable(e);
                }
            }
            api.cardCheckListener.onResult(resultObj);
        }
    }
}

/*
 * Volley success listener for the pay request. Unlike the sibling callbacks, it parses no "data"
 * object and forwards the ApiResponse as received to PaymentApi's payListener, which is read at
 * response time.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response.Listener;
import com.mivaro.mobile.paysdk.model.ApiResponse;

/**
 * 此类为返回回调类
 *
 */
final class PayCallback implements Listener<ApiResponse> {

    final PaymentApi api;

    PayCallback(final PaymentApi api) {
        this.api = api;
    }

    @Override
    public final void onResponse(final ApiResponse resultObj) {
        // Passes the response on unparsed. It is dropped when no pay listener is set.
        if (api.payListener != null) {
            api.payListener.onResult(resultObj);
        }
    }
}

/*
 * Success listener that ignores every response; it keeps the PaymentApi it is built with but never
 * reads it.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response.Listener;
import com.mivaro.mobile.paysdk.model.ApiResponse;

final class NoopCallback implements Listener<ApiResponse> {

    final PaymentApi api;

    NoopCallback(final PaymentApi api) {
        this.api = api;
    }

    @Override
    public final void onResponse(final ApiResponse response) {
    }
}

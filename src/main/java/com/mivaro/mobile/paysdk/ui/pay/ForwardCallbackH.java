package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response.Listener;
import com.mivaro.mobile.paysdk.model.ApiResponse;

final class ForwardCallbackH implements Listener<ApiResponse> {

    final PaymentApi api;

    ForwardCallbackH(final PaymentApi param) {
        api = param;
    }

    @Override
    public final void onResponse(final ApiResponse data) {
        final ApiResponse resultObj = data;
        // Passes the response on unparsed. It is dropped when no card check listener is set.
        if (api.cardCheckListener != null) {
            api.cardCheckListener.onResult(resultObj);
        }
    }
}

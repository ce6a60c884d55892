package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response.Listener;
import com.mivaro.mobile.paysdk.model.ApiResponse;

/**
 * 此类为返回回调类
 *
 */
final class ForwardCallbackC implements Listener<ApiResponse> {

    final PaymentApi api;

    ForwardCallbackC(final PaymentApi param) {
        api = param;
    }

    @Override
    public final void onResponse(final ApiResponse data) {
        final ApiResponse resultObj = data;
        // Passes the response on unparsed. It is dropped when no payment SMS listener is set.
        if (api.paymentSmsListener != null) {
            api.paymentSmsListener.onResult(resultObj);
        }
    }
}

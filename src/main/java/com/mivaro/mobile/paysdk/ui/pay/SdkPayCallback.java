package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response.Listener;
import com.mivaro.mobile.paysdk.model.ApiResponse;

/**
 * 此类为返回回调类
 *
 */
final class SdkPayCallback implements Listener<ApiResponse> {

    final PaymentApi api;

    SdkPayCallback(final PaymentApi param) {
        api = param;
    }

    @Override
    public final void onResponse(final ApiResponse data) {
        final ApiResponse resultObj = data;
        // Passes the response on unparsed to the pay listener, as pay() does. It is dropped when
        // no pay listener is set.
        if (api.payListener != null) {
            api.payListener.onResult(resultObj);
        }
    }
}

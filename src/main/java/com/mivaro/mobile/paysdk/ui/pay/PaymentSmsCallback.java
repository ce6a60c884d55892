package com.mivaro.mobile.paysdk.ui.pay;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;

/**
 * 此类为返回回调类
 *
 */
final class PaymentSmsCallback extends SmsInfoCallback {

    PaymentSmsCallback(final PaymentApi param) {
        super(param);
    }

    @Override
    final ResultListener<ApiResponse> listener() {
        return api.paymentSmsListener;
    }
}

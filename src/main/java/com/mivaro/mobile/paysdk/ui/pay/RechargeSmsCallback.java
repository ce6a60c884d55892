package com.mivaro.mobile.paysdk.ui.pay;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;

/**
 * 此类为解析数据回调类
 *
 */
final class RechargeSmsCallback extends SmsInfoCallback {

    RechargeSmsCallback(final PaymentApi param) {
        super(param);
    }

    @Override
    final ResultListener<ApiResponse> listener() {
        return api.rechargeSmsListener;
    }
}

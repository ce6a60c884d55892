package com.mivaro.mobile.paysdk.ui.pay;

/**
 * 此类为返回回调类: 同 PayCallback, 把结果原样交给支付监听器, 与 pay() 相同
 *
 */
final class SdkPayCallback extends PayCallback {

    SdkPayCallback(final PaymentApi param) {
        super(param);
    }
}

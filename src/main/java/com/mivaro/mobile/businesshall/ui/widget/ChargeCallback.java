/*
 * Hook ChargeAlert calls on a charge-icon tap, before dismissing.
 */
package com.mivaro.mobile.businesshall.ui.widget;

/**
 * 说明：充值提醒回调
 */
public interface ChargeCallback {
    void onChargeClick();
}

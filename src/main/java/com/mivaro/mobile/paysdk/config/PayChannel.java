/*
 * Fixed set of payment channels, each pairing a numeric code with a display label that getLabel
 * returns; SdkSettings holds the current one.
 */
package com.mivaro.mobile.paysdk.config;

/**
 * 支付渠道
 */
public enum PayChannel {
    EPA(1, "示例钱包"),
    SNEG(2, "示例商城"),
    SNTV(3, "示例电视"),
    SNHL(4, "示例通信");

    private int code;
    private String label;

    PayChannel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}

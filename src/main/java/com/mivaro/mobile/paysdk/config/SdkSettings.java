/*
 * Process-wide holder for the SDK environment, pay channel and log switch, read by EnvironmentUrls
 * and RequestController; the defaults are prd, EPA and logging off.
 */
package com.mivaro.mobile.paysdk.config;

/**
 * Sdk设置,例如设置渠道与环境
 */
public final class SdkSettings {

    private static SdkSettings instance = new SdkSettings();

    /**
     * Expected values are sit, pre or prd; any other string sends EnvironmentUrls to its last
     * branch.
     */
    private String environment = "prd";
    private PayChannel channel = PayChannel.EPA;
    private boolean logEnabled = false;

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        return instance;
    }

    public final void setChannel(PayChannel payChannel) {
        this.channel = payChannel;
    }

    /**
     * 设置环境(sit/pre/prd)
     */
    public final void setEnvironment(String environment) {
        this.environment = environment;
    }

    /**
     * 获取渠道
     */
    public final PayChannel getChannel() {
        return this.channel;
    }

    public final void disableLog() {
        this.logEnabled = false;
    }

    /**
     * 获取环境(sit/pre/prd)
     */
    public final String getEnvironment() {
        return this.environment;
    }

    /**
     * RequestController copies this into VolleyLog.DEBUG only when its singleton is first created,
     * so later changes do not reach Volley.
     */
    public final boolean isLogEnabled() {
        return this.logEnabled;
    }
}

// Stand-in for the WeChat open SDK's app handle (com.tencent.mm.sdk.openapi.IWXAPI): only the
// members this app calls. No WeChat client is reached; WXAPIFactory's handle keeps what is sent.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);
}

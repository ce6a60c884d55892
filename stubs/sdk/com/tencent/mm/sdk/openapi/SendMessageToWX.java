// Stand-in for the WeChat open SDK's send-message request (com.tencent.mm.sdk.openapi.SendMessageToWX).
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /** scene 0: chat session, 1: timeline. */
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}

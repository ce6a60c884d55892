// Stand-in for the WeChat open SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). The handle
// it makes reports an installed client that supports sharing to friends and the timeline, accepts
// every request and keeps it in SENT (newest last) where a test can read it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WXAPIFactory {

    /** The requests sent through any handle, in order. */
    public static final List<SendMessageToWX.Req> SENT = new CopyOnWriteArrayList<SendMessageToWX.Req>();

    /** The API level the stand-in client reports (the first level that shares to the timeline). */
    public static final int SUPPORTED_API = 0x21020001;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi();
    }

    private static final class StandInApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return SUPPORTED_API;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            SENT.add(req);
            return true;
        }
    }
}

// Stand-in for the Weibo SDK's share handle factory (com.sina.weibo.sdk.api.a.n). The handle it
// makes reports an installed client that supports multi-part messages, accepts every request
// and keeps it in SENT (newest last) where a test can read it. No Weibo client is reached.
package com.sina.weibo.sdk.api.a;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class n {

    /** Requests sent through any handle (h or g objects), in order. */
    public static final List<Object> SENT = new CopyOnWriteArrayList<Object>();

    /** The API level the stand-in client reports. */
    public static final int SUPPORTED_API = 10351;

    private n() {
    }

    public static f a(Context context, String appKey) {
        return new StandInApi();
    }

    private static final class StandInApi implements f {

        @Override
        public boolean d() {
            return true;
        }

        @Override
        public boolean a() {
            return true;
        }

        @Override
        public boolean b() {
            return true;
        }

        @Override
        public int c() {
            return SUPPORTED_API;
        }

        @Override
        public boolean a(h request) {
            SENT.add(request);
            return true;
        }

        @Override
        public boolean a(g request) {
            SENT.add(request);
            return true;
        }
    }
}

// Stand-in for the Weibo SDK's log helper (com.sina.weibo.sdk.c.a): c(tag, message) logs at debug.
package com.sina.weibo.sdk.c;

import android.util.Log;

public final class a {

    private a() {
    }

    public static void c(String tag, String message) {
        Log.d(tag, message);
    }
}

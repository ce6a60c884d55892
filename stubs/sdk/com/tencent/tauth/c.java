// Stand-in for the QQ open SDK's entry object (com.tencent.tauth.c): c.a(appId, context) makes it,
// a(activity, params, listener) shares to QQ zone. No QQ client is reached: the share is accepted,
// its parameters are kept in SHARED (newest last) and the listener is told it completed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c {

    /** The parameters of every share, in order. */
    public static final List<Bundle> SHARED = new CopyOnWriteArrayList<Bundle>();

    private final String appId;

    private c(String appId) {
        this.appId = appId;
    }

    public static c a(String appId, Context context) {
        return new c(appId);
    }

    public void a(Activity activity, Bundle params, b listener) {
        if (appId == null || params == null || params.getString("targetUrl") == null) {
            if (listener != null) {
                listener.a(new d(-6, "targetUrl is missing", null));
            }
            return;
        }
        SHARED.add(new Bundle(params));
        if (listener != null) {
            listener.a((Object) params);
        }
    }
}

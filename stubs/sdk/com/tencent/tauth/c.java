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

    private c() {
    }

    public static c a(String appId, Context context) {
        return new c();
    }

    public void a(Activity activity, Bundle params, b listener) {
        SHARED.add(new Bundle(params));
        listener.a((Object) params);
    }
}

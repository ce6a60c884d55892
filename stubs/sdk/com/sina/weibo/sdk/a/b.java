// Stand-in for the Weibo SDK's sign-in settings (com.sina.weibo.sdk.a.b): app key, redirect URL
// and scope of an authorisation request.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {

    public b(Context context, String appKey, String redirectUrl, String scope) {
    }
}

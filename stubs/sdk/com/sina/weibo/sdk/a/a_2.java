// Stand-in for the Weibo SDK's access token (com.sina.weibo.sdk.a.a_2): user id, token text and
// the time (ms) it expires at. a(Bundle) reads a sign-in answer ("uid", "access_token",
// "expires_in" in seconds from now).
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class a_2 {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public static a_2 a(Bundle values) {
        a_2 accessToken = new a_2();
        accessToken.a(values.getString("uid", ""));
        accessToken.b(values.getString("access_token", ""));
        accessToken.a(System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000L);
        return accessToken;
    }

    /** Valid while it has a token that has not expired. */
    public boolean a() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public void a(String uid) {
        this.uid = uid;
    }

    public void b(String token) {
        this.token = token;
    }

    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }

    public long d() {
        return expiresTime;
    }
}

// Stand-in for the Weibo SDK's share handle (com.sina.weibo.sdk.api.a.f): d() registers the app,
// a() tells whether the client is installed, b() whether it supports sharing, c() its API level,
// a(request) sends a request.
package com.sina.weibo.sdk.api.a;

public interface f {

    boolean d();

    boolean a();

    boolean b();

    int c();

    boolean a(h request);

    boolean a(g request);
}

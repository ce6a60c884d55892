// Stand-in for the Weibo SDK's sign-in listener (com.sina.weibo.sdk.a.d): a(Bundle) signed in with
// the answer's values, a() cancelled, a(c) failed.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface d {

    void a(Bundle values);

    void a();

    void a(com.sina.weibo.sdk.b.c e);
}

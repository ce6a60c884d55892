// Stand-in for the Weibo SDK's sign-in handler (com.sina.weibo.sdk.a.a.a). No Weibo client or page
// is reached: a(listener) keeps the listener, and the answer comes back through
// a(requestCode, resultCode, data) as the activity's result: RESULT_OK hands the data's extras to
// the listener, RESULT_CANCELED tells it the sign-in was cancelled.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.d;

public class a {

    /** The request code under which the answer comes back. */
    public static final int REQUEST_CODE = 32973;

    private d listener;

    public a(Activity activity, b authInfo) {
    }

    public void a(d listener) {
        this.listener = listener;
    }

    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (data == null || data.getExtras() == null) {
                listener.a(new com.sina.weibo.sdk.b.c("no sign-in answer"));
            } else {
                listener.a(data.getExtras());
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.a();
        }
    }
}

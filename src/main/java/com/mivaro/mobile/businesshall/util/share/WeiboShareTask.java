/*
 * Runs one Weibo share on a worker thread with the api built from the owner's activity and stored
 * back in the owner: a() false gives the not-installed toast, b() false gives the
 * unsupported-version toast, and otherwise the value of c() picks one of two message and request
 * pairs.
 */
package com.mivaro.mobile.businesshall.util.share;

import android.text.TextUtils;

import com.sina.weibo.sdk.api.a.g;
import com.sina.weibo.sdk.api.a.h;
import com.sina.weibo.sdk.api.a.n;
import com.sina.weibo.sdk.api.i;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.ToastUtil;

final class WeiboShareTask implements Runnable {
	final WeiboShare owner;

	WeiboShareTask(final WeiboShare owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.api = n.a(owner.activity, "YOUR_WEIBO_APP_KEY");

        if (!owner.api.d()) {
        	final String tag = WeiboShare.TAG;
        }

        if (!owner.api.a()) {
        	ToastUtil.showToast(R.string.have_not_install_sina_microblog_client);
        } else if (owner.api.b()) {
            // At c() of 10351 or more the i message and h request are used and a failed send gives
            // a toast; below it the sdk.api.h message and g request are sent and the result is not
            // checked.
            if (owner.api.c() >= 10351) {
                final i message = new i();
                // Empty text adds no text object, yet the message is still sent; text "Hi" with
                // suffix " #tag" becomes "Hi #tag".
                if (!TextUtils.isEmpty(owner.text)) {
                    message.a_3 = WeiboShare.createTextObject(
                            new StringBuilder(String.valueOf(owner.text))
                                    .append(owner.suffix).toString());
                }
                final h request = new h();
                request.a = String.valueOf(System.currentTimeMillis());
                request.b = message;
                if (!owner.api.a(request)) {
                    ToastUtil.showToast(R.string.share_failed_please_try_again);
                }
            } else {
                final com.sina.weibo.sdk.api.h message = new com.sina.weibo.sdk.api.h();

                // Same text rule as the other branch: nothing is attached for empty text, but the
                // request is still sent.
                if (!TextUtils.isEmpty(owner.text)) {
                    message.a_3 = WeiboShare.createTextObject(
                            new StringBuilder(String.valueOf(owner.text))
                                    .append(owner.suffix).toString());
                }
                final g request = new g();
                request.a = String.valueOf(System.currentTimeMillis());
                request.b = message;
                owner.api.a(request);
            }

        } else {
        	ToastUtil.showToast(R.string.current_microblog_version_not_support_share_function_or_not_offical_version);
        }
	}
}

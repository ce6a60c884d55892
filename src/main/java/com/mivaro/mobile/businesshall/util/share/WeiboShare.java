/*
 * Holds the text and suffix for a Weibo share; share toasts when offline and otherwise starts
 * WeiboShareTask on a new thread, which builds the api from the activity and posts the text with
 * the suffix appended.
 */
package com.mivaro.mobile.businesshall.util.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.a.f;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.util.NetworkUtil;
import com.mivaro.mobile.businesshall.util.ToastUtil;

public class WeiboShare {

	String text;
	Activity activity;
    static final String TAG = WeiboShare.class.getSimpleName();

    private String title;

	private String targetUrl;

	private int requestType;

	String suffix;

	f api = null;

    public WeiboShare(final Activity activity, final String title,
			final String text, final String targetUrl,
			final int requestType, final String suffix) {
        this.activity = activity;

		this.title = title;
		this.text = text;
		this.targetUrl = targetUrl;
		this.requestType = requestType;
		this.suffix = suffix;
    }

    /**
     * WeiboShareTask calls this with text already joined to suffix, so the object carries the
     * combined string.
     */
    static TextObject createTextObject(final String text) {
        final TextObject textObject = new TextObject();
        textObject.g = text;
        return textObject;
    }

    public final void share() {
        if (NetworkUtil.isNetworkAvailable(SMBHApplication.getInstance()
                        .getApplicationContext())) {
           // Only the network check runs on the caller's thread; everything after it runs on the
           // new thread.
           new Thread(new WeiboShareTask(this)).start();
        } else {
            ToastUtil.showToast(R.string.network_is_unwork_please_check_network);
        }
    }
}

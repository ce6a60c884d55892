/*
 * Starts a QQ share of a link: shareToQq shows a network-error toast when offline, otherwise packs
 * title, an empty summary, the target URL and a one-item image list into a Bundle. QqShareTask
 * then runs on a new thread and hands that bundle, with a QqShareListener, to the tencent object
 * built once in the constructor.
 */
package com.mivaro.mobile.businesshall.util.share;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.util.NetworkUtil;
import com.mivaro.mobile.businesshall.util.ToastUtil;

import java.util.ArrayList;

public final class QqShare {
    com.tencent.tauth.c tencent;
    private Activity activity;
    private int requestType = 1;

    public QqShare(final Activity activity) {
        this.activity = activity;
        this.tencent = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", activity);
    }

	public final void shareToQq(final String targetUrl, final String title, final String videoImg) {
        if (!NetworkUtil.isNetworkAvailable(SMBHApplication.getInstance()
                .getApplicationContext())) {
            ToastUtil.showToast(R.string.network_is_unwork_please_check_network);
        } else {
            final Bundle bundle = new Bundle();
            bundle.putInt("req_type", requestType);
            bundle.putString("title", title);
            bundle.putString("summary", "");
            bundle.putString("targetUrl", targetUrl);
            final ArrayList<String> imageUrlList = new ArrayList<String>();
            // The list always holds exactly one entry, even when videoImg is null.
            imageUrlList.add(videoImg);
            bundle.putStringArrayList("imageUrl", imageUrlList);
            new Thread(new QqShareTask(this, this.activity, bundle))
            .start();
        }
    }
}

/*
 * Holds the content of one WeChat webpage share; shareToWeChat toasts when offline and otherwise
 * starts WeChatShareTask on a new thread. The task reads the package-private fields and writes api
 * and thumbnail, so concurrent shares from one instance share those two fields.
 */
package com.mivaro.mobile.businesshall.util.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.util.NetworkUtil;
import com.mivaro.mobile.businesshall.util.RemoteImageLoader;
import com.mivaro.mobile.businesshall.util.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WeChatShare {
    IWXAPI api;
    Bitmap thumbnail;

    private String imageUrl;
    /**
     * Tries the drawable resource first and downloads imageUrl only when that decode gives no
     * bitmap, then scales to width 100 keeping the aspect ratio: 400x300 gives 100 / 400 * 300 =
     * 75, so 100x75. With neither source, thumbnail is null.
     */
    protected final void prepareThumbnail() {
        Bitmap bitmap = BitmapFactory.decodeResource(SMBHApplication.getInstance()
                .getResources(), imageResId);

        if (bitmap == null) {
            bitmap = RemoteImageLoader.downloadBitmap(imageUrl);
        }
        this.thumbnail = bitmap == null ? null
                : ThumbnailUtils.extractThumbnail(bitmap, 100, (int) (100.0 / bitmap.getWidth() * bitmap.getHeight()));
    }
    private int imageResId;
	String webpageUrl;
    String title;
    String description;

    public WeChatShare(final String title, final String description,
			final String imageUrl, final int imageResId,
			final String webpageUrl) {
		this.title = title;
		this.description = description;
		this.imageUrl = imageUrl;
		this.imageResId = imageResId;
		this.webpageUrl = webpageUrl;
    }

	public final void shareToWeChat(final int scene) {
        if (!NetworkUtil.isNetworkAvailable(SMBHApplication.getInstance()
                .getApplicationContext())) {
            ToastUtil.showToast(R.string.network_is_unwork_please_check_network);
        } else {
            new Thread(new WeChatShareTask(this, scene)).start();
        }
    }

}

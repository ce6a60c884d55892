/*
 * Runs one WeChat share on a worker thread: creates and registers the api, stops with a toast when
 * WeChat is missing, lacks API support, or is too old for scene 1, and otherwise sends a webpage
 * message with an optional thumbnail. A failed sendReq gives a toast, and the api is unregistered
 * after the send.
 */
package com.mivaro.mobile.businesshall.util.share;

import android.annotation.SuppressLint;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.util.ToastUtil;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

final class WeChatShareTask implements Runnable {
    final WeChatShare owner;

    private final int scene;

    WeChatShareTask(final WeChatShare owner, final int scene) {
        this.owner = owner;
        this.scene = scene;
    }

    @SuppressLint("NewApi")
    public final void run() {
        // The api is recreated on every run and stored in the owner.
        owner.api = WXAPIFactory.createWXAPI(SMBHApplication.getInstance()
                .getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        final boolean isRegisterSuccess = owner.api
                .registerApp("YOUR_WECHAT_APP_ID");

        if (!owner.api.isWXAppInstalled()) {
            ToastUtil.showToast(R.string.have_not_install_wechat_client);
        } else if (!owner.api.isWXAppSupportAPI()) {
            ToastUtil.showToast(R.string.current_wechat_version_not_support_share_function);
        // 553779201 is the lowest supported API level that can share to the friend circle
        } else if (scene == 1 && owner.api.getWXAppSupportAPI() < 553779201) {
            ToastUtil.showToast(R.string.current_wechat_version_too_level_to_support_share_to_friend_circle);
        } else {
            final WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = owner.webpageUrl;
            final WXMediaMessage msg = new WXMediaMessage(webpage);

            // Scene 0 uses title and description as given; scene 1 swaps them, so title "A" with
            // description "B" goes out as title "B", description "A"; any other scene sets
            // neither.
            if (scene == 0) {
                msg.title = owner.title;
                msg.description = owner.description;
            } else if (scene == 1) {
                msg.title = owner.description;
                msg.description = owner.title;
            }

            // prepareThumbnail may download the image, so it runs here on the worker thread.
            owner.prepareThumbnail();

            if (owner.thumbnail != null) {
                msg.thumbData = Util.bmpToByteArray(owner.thumbnail, true);
            }

            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene;
            if (!owner.api.sendReq(req)) {
                ToastUtil.showToast(R.string.share_failed_please_try_again);
            }
            owner.api.unregisterApp();

        }
    }
}

/*
 * Reflects the upload state of a new post in the UI. It disables the send button and shows a toast
 * while sending. On success it sets RESULT_OK and closes the screen; on failure it re-enables the
 * button so the user can try again.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.app.Activity;

import com.mivaro.mobile.businesshall.util.TaskCallback;
import com.mivaro.mobile.businesshall.util.ToastUtil;

final class PostStatusCallback implements TaskCallback {

    final PostNewActivity activity;

    PostStatusCallback(PostNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // The button stays disabled until success or failure, so repeated taps cannot start a
        // second upload.
        activity.sendButton.setEnabled(false);
        ToastUtil.showToast("正在发送");
    }

    @Override
    public final void onSuccess() {
        activity.sendButton.setEnabled(true);
        ToastUtil.showToast("发帖成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public final void onFailure() {
        activity.sendButton.setEnabled(true);
        ToastUtil.showToast("发帖失败，请稍后重试");
    }
}

/*
 * Posts a reply via insertReply with the file name and comment text from CommentController, and
 * treats it as successful only if the response contains "true". It replaces BaseHttpTask.onResult
 * without calling it, so the callback fires once, and it always clears CommentController.sending
 * so another comment can be sent.
 */
package com.mivaro.mobile.businesshall.util;

import android.text.TextUtils;

/**
 * 评论异步任务
 *
 */
final class CommentTask extends BaseHttpTask {
    final CommentController controller;

    CommentTask(CommentController controller) {
        this.controller = controller;
    }

    @Override
    protected final String doRequest(String... params) {
        return httpService.insertReply(params[0], params[1]);
    }

    @Override
    protected final void onResult(String result) {
        if (!TextUtils.isEmpty(result) && result.contains("true")) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }

        CommentController.sending = false;
    }
}

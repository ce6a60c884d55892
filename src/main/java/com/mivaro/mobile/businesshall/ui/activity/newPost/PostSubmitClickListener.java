/*
 * Validates the new post before upload. Title and body must each contain non-whitespace text; the
 * title is checked first. The first empty field shakes and a toast names it, and nothing is sent.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.businesshall.util.ToastUtil;

final class PostSubmitClickListener implements View.OnClickListener {

    final PostNewActivity activity;

    PostSubmitClickListener(PostNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String title = activity.titleEdit.getText().toString();
        String content = activity.contentEdit.getText().toString();
        // Text made only of spaces fails this check; a title of "  " trims to empty and shakes the
        // title field, even if the body is filled.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
                // 发送标题和正文
                activity.publisher.uploadPost(activity.postType, title, content);
            } else {
                activity.contentEdit.startAnimation(activity.shakeAnimation);
                ToastUtil.showToast("请输入内容！");
            }
        } else {
            activity.titleEdit.startAnimation(activity.shakeAnimation);
            ToastUtil.showToast("请输入标题！");
        }
    }
}

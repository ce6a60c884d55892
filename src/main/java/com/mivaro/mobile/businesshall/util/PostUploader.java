/*
 * Starts a TopicInsertTask that posts a topic with the given type, title and content, and reports
 * through the callback set beforehand.
 */
package com.mivaro.mobile.businesshall.util;

import android.text.TextUtils;

/**
 * 帖子上传
 */
public final class PostUploader {
    private TaskCallback callback;

    public static int parseFileIndex(String filePath) {
        int index = -1;
        if (!TextUtils.isEmpty(filePath)) {
            try {
                // "/img/3.jpg" gives 3; a name that is not an integer, or a path with no dot after
                // the last slash, throws inside and leaves -1.
                index = Integer.valueOf(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")));
            } catch (Exception e) {
                // ignore
            }
        }
        return index;
    }

    public final void uploadPost(int type, String title, String content) {
        TopicInsertTask topicInsertTask = new TopicInsertTask(this);
        // The callback is copied into the task at this point, so setCallback must be called before
        // uploadPost to take effect.
        topicInsertTask.setCallback(callback);
        topicInsertTask.execute(new String[] {type+"", title, content});
    }

    public final void setCallback(TaskCallback callback) {
        this.callback = callback;
    }
}

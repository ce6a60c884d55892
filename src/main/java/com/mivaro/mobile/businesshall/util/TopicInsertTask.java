/*
 * Posts a new topic. doRequest, running on the background thread, sets the insertTopic URL under
 * AppConfig.baseUrl and builds the form fields, then lets BaseHttpTask.doRequest send them. A
 * response containing "true" counts as success.
 */
package com.mivaro.mobile.businesshall.util;

import android.text.TextUtils;

import com.mivaro.mobile.businesshall.config.AppConfig;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 帖子上传异步任务
 */
final class TopicInsertTask extends BaseHttpTask {
    final PostUploader uploader;

    TopicInsertTask(PostUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    protected final String doRequest(String... params) {
        // url and params are assigned here, just before super.doRequest reads them.
        url = AppConfig.baseUrl + "/netmc-web/topic/private/insertTopic.do";
        String custnum = PreferenceHelper.getString(PreferenceHelper.KEY_CUSTNUM);
        this.params = new ArrayList<NameValuePair>();
        // id = 当前时间戳 + 四位随机数
        this.params.add(new BasicNameValuePair("id", String.valueOf(System.currentTimeMillis()) + (int)(Math.random() * 9000.0 + 1000.0)));
        this.params.add(new BasicNameValuePair("type", params[0]));
        this.params.add(new BasicNameValuePair("title", params[1]));
        this.params.add(new BasicNameValuePair("content", params[2]));
        // custNo is whatever PreferenceHelper holds for KEY_CUSTNUM when the task runs.
        this.params.add(new BasicNameValuePair("custNo", custnum));
        return super.doRequest(params);
    }

    @Override
    protected final void onResult(String result) {
        // Unlike in the base class, a non-empty response that does not contain "true" counts as
        // failure.
        if (!TextUtils.isEmpty(result) && result.contains("true")) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}

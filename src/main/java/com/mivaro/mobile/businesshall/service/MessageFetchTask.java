/*
 * Fetches push messages from the data center in the background and passes the parsed list to
 * MessageGetService on the UI thread.
 */
package com.mivaro.mobile.businesshall.service;

import android.os.AsyncTask;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取信息任务
 */
final class MessageFetchTask extends AsyncTask {

    final MessageGetService service;

    MessageFetchTask(MessageGetService service) {
        this.service = service;
    }

    private static String getUserId() {
        String userId = null;
        try {
        	userId = SMBHApplication.getInstance().getUserInfo().getUserId();
        } catch (Exception e) {
        }
        return userId;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The result is cast to a String holding a JSON object with a messages array in
        // onPostExecute.
        return SMBHApplication.getInstance().getDataCenter().getPushMessages();
    }

    @Override
    protected final void onPostExecute(Object object) {
        super.onPostExecute(object);
        List<MessageInfo> newMessageInfos = new ArrayList<MessageInfo>();
        // Any failure, including a null or non-string result or a missing messages key, leaves the
        // list empty or partly filled. showNewMessages is still called with that list.
        try {
            JSONArray messages = new JSONObject((String) object).getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                newMessageInfos.add(new MessageInfo(messages.getJSONObject(i)));
            }
        } catch (Exception e) {
            // 无应答或应答无法解析时没有新消息
        }
        service.showNewMessages(newMessageInfos);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}

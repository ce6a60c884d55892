package com.mivaro.mobile.businesshall.service;

import android.os.AsyncTask;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取信息任务
 */
final class MessageFetchTask extends AsyncTask {

    final MessageGetService mService;

    MessageFetchTask(MessageGetService service) {
        this.mService = service;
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
    protected final Object doInBackground(Object... arg0) {
        return getUserId();
    }

    @Override
    protected final void onPostExecute(Object object) {
        super.onPostExecute((String) object);
        List<MessageInfo> newMessageInfos = new ArrayList<MessageInfo>();
        MessageInfo m = new MessageInfo();
        m.setId(101);
        m.setContent("新推送消息");
        m.setAdId("100212");
        m.setAdTypeCode("4");
        newMessageInfos.add(m);
        mService.showNewMessages(newMessageInfos);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}

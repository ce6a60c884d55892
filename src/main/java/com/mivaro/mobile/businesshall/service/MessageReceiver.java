/*
 * On each alarm broadcast, starts a MessageFetchTask for the owning service, but only while the
 * PushMessageSwitch preference equals "1".
 */
package com.mivaro.mobile.businesshall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.businesshall.util.PreferenceHelper;

/**
 * 消息广播接收者
 */
final class MessageReceiver extends BroadcastReceiver {

    final MessageGetService service;

    MessageReceiver(MessageGetService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 设置页的推送开关，未设置时为开
        if ("1".equals(PreferenceHelper.getStringOrDefault("PushMessageSwitch", "1"))) {
            new MessageFetchTask(service).execute();
        }
    }
}

package com.mivaro.mobile.businesshall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
        new MessageFetchTask(service).execute();
    }
}

/*
 * Polls for push messages once an hour for as long as the service exists. onCreate registers a
 * receiver for the Message_get action and sets a repeating alarm that broadcasts it; the receiver
 * starts a MessageFetchTask, and the task calls showNewMessages. That method merges the fetched
 * messages into the saved list and posts one notification for each message not seen before.
 * onDestroy cancels all notifications and unregisters the receiver.
 */
package com.mivaro.mobile.businesshall.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.model.MessageInfo;
import com.mivaro.mobile.businesshall.ui.widget.NotificationBuilder;

import java.util.ArrayList;
import java.util.List;

public class MessageGetService extends Service {

    /**
     * 定时器
     */
    private AlarmManager alarmManager = null;

    /**
     * 通知管理
     */
    NotificationManager notificationManager = null;

    private BroadcastReceiver receiver = new MessageReceiver(MessageGetService.this);

    // 返回给客户端的Binder
    private final IBinder binder = new LocalBinder(MessageGetService.this);

    /**
     * 找出未保存过的消息，每条新消息显示一个Notification
     */
    void showNewMessages(List<MessageInfo> newMessageInfos) {
        // Collects the messages not in the saved list; only these are appended to the saved list
        // and notified.
        List<MessageInfo> tmpNewMessageInfos = new ArrayList<MessageInfo>();

        List<MessageInfo> oldMessageInfos = MessageInfo.getMessageInfosFromSP();
        // Novelty is judged only against the saved list, through MessageInfo's equals, so a
        // message repeated within one fetch is added each time.
        if (oldMessageInfos == null || oldMessageInfos.size() <= 0) {
            oldMessageInfos = new ArrayList<MessageInfo>();
            tmpNewMessageInfos.addAll(newMessageInfos);
        } else {
            for (MessageInfo newMessage : newMessageInfos) {
                if (!oldMessageInfos.contains(newMessage)) {
                    String content = "new message : " + newMessage.toString();
                    tmpNewMessageInfos.add(newMessage);
                    continue;
                }
                String content = "old message : " + newMessage.toString();
            }
        }

        // 新消息添加进已有消息列表里
        oldMessageInfos.addAll(tmpNewMessageInfos);
        // The list is saved even when nothing new arrived.
        MessageInfo.saveMessageInfos(oldMessageInfos);

        // 对于新消息，每条都显示一个Notification
        for (final MessageInfo msg : tmpNewMessageInfos) {
            String appName = getResources().getString(R.string.app_name);
            Intent intent = new Intent();
            Notification notification = new NotificationBuilder(this)
                    .setLogoIcon()
                    .setTicker(appName)
                    .setLargeLogo()
                    .setTitle(appName)
                    .setContent(msg.getContent())
                    .setContentIntent(intent)
                    .build()
                    .getNotification();

            // Using the message id as the notification id means a later message with the same id
            // replaces the earlier notification instead of adding another one.
            notificationManager.notify(msg.getId(), notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // 这个方法由系统回调，但是Service在整个生命周期只会被调用一次
    @Override
    public void onCreate() {
        // 得到通知管理
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 得到定时器
        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        IntentFilter intentFilter = new IntentFilter("Message_get");
        // 动态注册广播接收者
        registerReceiver(receiver, intentFilter);
        // The alarm starts at the current time, so the first fetch broadcast comes right after
        // creation and then one follows every hour; RTC_WAKEUP wakes the device for it.
        PendingIntent pi = PendingIntent.getBroadcast(MessageGetService.this, 0, new Intent(
                "Message_get"), 0);
        // 定时启动广播接收者，每小时一次
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                AlarmManager.INTERVAL_HOUR, pi);
    }

    @Override
    public void onDestroy() {
        notificationManager.cancelAll();
        unregisterReceiver(receiver);
    }

    // 服务调用onStartService()后的回调
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and that
        // rebuilds the receiver and the alarm in onCreate.
        return START_STICKY;
    }
}

/*
 * Holds a Notification together with the system NotificationManager, and offers static helpers for
 * a screen-based icon size and for checking the Android 4.1 API level. NotificationBuilder sets
 * the notification through setNotification and returns this helper from build().
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Description: 通知栏实现类
 */
public final class NotificationHelper{

    /** 窗体上下文 */
    private Context context;

    /** 通知消息栏管理者 */
    private NotificationManager notificationManager;
    /** 通知消息体 */
    private Notification notification;
    private int defaultFlags = 4097;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 按屏幕尺寸计算图片边长
     *
     * @param direction 0为横向，1为竖向
     */
    public static int scaleByScreen(Context context, int direction) {
        // Treats the shorter screen side as width and the longer as height whatever the
        // orientation, then scales 85 pixels from a 720 by 1280 base: on 1080 by 1920 both
        // 85*1080/720 and 85*1920/1280 give 127, truncated from 127.5. Only directions 0 and 1
        // produce a size.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int H = dm.heightPixels, W = dm.widthPixels;
        int havaH = H, havaW = W;
        if (W > H) {
            havaH = W;
            havaW = H;
        }
        Integer size = null;
        if (direction == 1) {
            size = 85 * havaH / 1280;
        } else if (direction == 0) {
            size = 85 * havaW / 720;
        }
        return size;
    }

    /** 系统版本是否不低于 Android 4.1 */
    static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * 获取当前创建的通知消息栏
     */
    public final Notification getNotification() {
        return this.notification;
    }

    public final NotificationHelper setNotification(Notification notification) {
        this.notification = notification;
        return this;
    }

}

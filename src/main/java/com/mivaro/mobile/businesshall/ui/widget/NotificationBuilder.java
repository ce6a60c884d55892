/*
 * Assembles a platform Notification with custom RemoteViews layouts and returns it wrapped in a
 * NotificationHelper. The constructor creates the Notification, hands it to the helper, sets
 * default view ids and creates a normal layout, plus a big layout and maximum priority on Android
 * 4.1 or later. The setters only store values and return this for chaining; nothing reaches the
 * notification until build() writes time, ticker, icons, texts, the tap intent, the clock text and
 * the auto-cancel flag into it. Call the setters first and build() last.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mivaro.mobile.businesshall.R;

import java.util.Calendar;

/**
 * Description: 通知栏制造者
 */
public final class NotificationBuilder {

    private Context context;
    private Notification notification;

    /**
     * Shares the same Notification instance the builder fills in, so the helper returned by
     * build() exposes the finished object.
     */
    private NotificationHelper helper;

    // 通知栏图标
    private int iconResId;
    // 大图标
    private int largeIconResId;

    // 视图(普通)
    private int imageViewId;
    private int titleViewId;
    private int contentViewId;
    private int timeViewId;
    // 视图(大视图)
    private int bigImageViewId;
    private int bigTitleViewId;
    private int bigContentViewId;
    private int bigTimeViewId;

    // 通知标题(单行普通文字)
    private String ticker;
    // 通知消息标题(单行加粗文字)
    private String title;
    // 通知消息内容(最多3行)
    private String content;
    // 通知时间
    private long when;

    // RemoteViews
    private RemoteViews remoteViews;
    /**
     * Stays null below Android 4.1, which is why build() checks it before each use.
     */
    private RemoteViews bigRemoteViews;

    // PendingIntent
    private PendingIntent pendingIntent;

    public NotificationBuilder(Context context) {
        this.context = context;
        this.notification = new Notification();
        this.helper = new NotificationHelper(this.context);
        this.helper.setNotification(this.notification);
        // 默认值(普通）
        this.imageViewId = R.id.notification_img;
        this.titleViewId = R.id.notification_title;
        this.contentViewId = R.id.notification_content;
        this.timeViewId = R.id.notification_time;
        // 默认值(大视图)
        this.bigImageViewId =R.id.notification_img_big;
        this.bigTitleViewId =R.id.notification_title_big;
        this.bigContentViewId =R.id.notification_content_big;
        this.bigTimeViewId =R.id.notification_time_big;
        // 默认样式
        this.remoteViews = new RemoteViews(
                this.context.getPackageName(),
                R.layout.view_mutiple_lines_notification_contentview);
        // bigRemoteViews is created only here, so it is non-null exactly when this check passes;
        // build() relies on that pairing.
        if (NotificationHelper.isJellyBeanOrLater()) {
            this.notification.priority = Notification.PRIORITY_MAX;
            this.bigRemoteViews = new RemoteViews(
                    this.context.getPackageName(),
                    R.layout.view_mutiple_lines_notification_big_contentview);
        }
    }

    /**
     * 设置Intent
     */
    public final NotificationBuilder setContentIntent(Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call with an intent equal under
        // Intent.filterEquals reuses the existing PendingIntent and replaces its extras.
        this.pendingIntent = PendingIntent.getActivity(this.context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return this;
    }

    /**
     * 设置通知栏图标
     * setSmallIcon(R.drawable.snlogo)
     */
    public final NotificationBuilder setLogoIcon() {
        // Only records the resource id; build() falls back to the same drawable when this is never
        // called.
        this.iconResId = R.drawable.snlogo;
        return this;
    }

    /**
     * 设置通知栏大图标
     * setLargeIcon(R.drawable.snlogo)
     */
    public final NotificationBuilder setLargeLogo() {
        // Only stores the id; build() reads it when drawing the large image into both layouts.
        this.largeIconResId = R.drawable.snlogo;
        return this;
    }

    /**
     * 设置通知栏提示文字
     */
    public final NotificationBuilder setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    /**
     * 设置通知栏标题
     */
    public final NotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置通知栏内容
     */
    public final NotificationBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 创建通知消息体<br>(设置完成标题、内容等之后，才能创建通知消息体)
     * @return 当前生成的通知消息体
     */
    public final NotificationHelper build() {
        // A zero value, the field's default, means the notification is stamped with the current
        // time at build.
        if(this.when != 0) {
            this.notification.when = this.when;
        } else {
            this.notification.when = System.currentTimeMillis();
        }

        // tickerText(单行的普通文字)
        if (!TextUtils.isEmpty(this.ticker)) {
            this.notification.tickerText = this.ticker;
        }
        // icon(通知栏图标)
        if (this.iconResId != 0) {
            this.notification.icon = this.iconResId;
        } else {
            this.notification.icon = R.drawable.snlogo;
        }

        // largeIcon(大图标)
        Drawable drawable;
        if (this.largeIconResId != 0) {
            drawable = this.context.getResources().getDrawable(this.largeIconResId);
        } else {
            drawable = this.context.getResources().getDrawable(R.drawable.snlogo);
        }

        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            // Renders the drawable into a bitmap at its intrinsic size; translucent drawables get
            // ARGB_8888 to keep alpha, opaque ones the smaller RGB_565.
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);

            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);

            // Target size comes from the screen: 0 asks for the width side, 1 for the height side,
            // both 127 pixels on a 1080 by 1920 screen.
            int toWidth = NotificationHelper.scaleByScreen(this.context, 0);
            int toHeight = NotificationHelper.scaleByScreen(this.context, 1);

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // 创建操作图片用的Matrix对象
            Matrix matrix = new Matrix();
            // Scale factors are target over source, e.g. a 192 pixel icon scaled to 127 gives
            // about 0.66 on each axis; the float cast keeps the ratio from truncating to zero.
            float scaleWidth = ((float) toWidth / bitmapWidth);
            float scaleHeight = ((float) toHeight / bitmapHeight);
            // 缩放图片动作
            matrix.postScale(scaleWidth, scaleHeight);

            // Builds a filtered, scaled copy, and that one bitmap goes into both layouts.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            if (bitmap != null) {
                this.remoteViews.setImageViewBitmap(this.imageViewId, bitmap);
                if (this.bigRemoteViews != null) {
                    this.bigRemoteViews.setImageViewBitmap(this.bigImageViewId, bitmap);
                }
            }
        }

        // 设置通知内容
        this.remoteViews.setTextViewText(this.titleViewId, this.title);
        if (this.bigRemoteViews != null) {
            this.bigRemoteViews.setTextViewText(this.bigTitleViewId, this.title);
        }
        this.remoteViews.setTextViewText(this.contentViewId, this.content);
        if (this.bigRemoteViews != null) {
            this.bigRemoteViews.setTextViewText(this.bigContentViewId, this.content);
        }

        // 设置点击事件
        this.notification.contentIntent = this.pendingIntent;

        // 设置时间
        Calendar calendar = Calendar.getInstance();
        // Minutes are zero-padded but hours are not, e.g. 9:05 renders as "9:05" and 14:30 as
        // "14:30".
        String minute = "" + calendar.get(Calendar.MINUTE);
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        String time = "" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + minute;
        this.remoteViews.setTextViewText(this.timeViewId, time);
        // Checks the API level instead of null; this matches because bigRemoteViews exists exactly
        // on those versions.
        if (NotificationHelper.isJellyBeanOrLater()) {
            this.bigRemoteViews.setTextViewText(this.bigTimeViewId, time);
        }

        // 自动删除Notification
        this.notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // 设置RemoteViews
        this.notification.contentView = this.remoteViews;
        if (this.bigRemoteViews != null) {
            this.notification.bigContentView = this.bigRemoteViews;
        }

        // Returns the helper rather than the Notification; callers reach the built object through
        // getNotification().
        return this.helper;
    }

}

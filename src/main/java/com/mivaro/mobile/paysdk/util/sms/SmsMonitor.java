/*
 * Watches the device's SMS store for new messages and hands the newest one to an SmsCallback;
 * separately, it pulls a six-digit code out of message text. register stores the callback,
 * attaches an SmsObserver to the conversations URI and records a baseline of message count and
 * newest date. The observer compares later reads against that baseline and advances it after each
 * report. unregister detaches the observer.
 */
package com.mivaro.mobile.paysdk.util.sms;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsMonitor {
    static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri SMS_CONVERSATIONS_URI = Uri.parse("content://mms-sms/conversations");
    /**
     * Read by SmsObserver on each change and set only by register.
     */
    SmsCallback callback;
    private SmsObserver observer;
    /**
     * Baseline written by register and advanced by SmsObserver after each reported message,
     * together with lastSmsCount.
     */
    long lastSmsDate;
    int lastSmsCount;

    /**
     * Returns the first run of six consecutive digits, but only when the text contains either of
     * two fixed keywords; otherwise it returns an empty string. A seven-digit run such as 1234567
     * yields 123456, and a null argument throws NullPointerException.
     */
    public static String extractVerificationCode(String sms) {
        String result = "";

        if (sms.contains("示例") || sms.contains("易付宝")) {
            Matcher matcher = Pattern.compile("\\d{6}").matcher(sms);
            if (matcher.find()) {
                result = matcher.group();
            }
        }

        return result;
    }

    /**
     * Date of the row with the highest _id, 0 when the store is empty, or -1 when it cannot be
     * read. The "limit 1" is appended to the sort order to fetch a single row.
     */
    static long queryLatestSmsDate() {
        Cursor cursor = PaySdk.getContext().getContentResolver().query(SMS_URI, new String[]{"date"}, null, null, "_id DESC limit 1");
        if (cursor == null) {
            return -1;
        }
        long lastDate = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int dateIndex = cursor.getColumnIndex("date");
            lastDate = cursor.getLong(dateIndex);
        }
        cursor.close();
        return lastDate;
    }

    /**
     * Counts the messages whose address is not null, or returns 0 when the query gives no cursor.
     */
    static int countSms() {
        int totalCount = 0;
        Cursor cursor = PaySdk.getContext().getContentResolver().query(SMS_URI, null, "address is not null", null, "date DESC");
        if (cursor != null) {
            totalCount = cursor.getCount();
            cursor.close();
        }
        return totalCount;
    }

    /**
     * Does nothing before register; the observer reference is not cleared afterwards.
     */
    public final void unregister() {
        LogUtil.logInfo("---unregister sms observer---");
        if (observer != null) {
            PaySdk.getContext().getContentResolver().unregisterContentObserver(observer);
        }
    }

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the current thread and
     * onChange is delivered there. The baseline count and date taken here mean that only messages
     * arriving later pass the observer's check.
     */
    public final void register(SmsCallback callback) {
        LogUtil.logInfo("---register sms observer---");
        this.callback = callback;
        Handler handler = new Handler();
        observer = new SmsObserver(this, handler);
        PaySdk.getContext().getContentResolver().registerContentObserver(SMS_CONVERSATIONS_URI, true, observer);

        lastSmsCount = countSms();
        lastSmsDate = queryLatestSmsDate();
    }
}

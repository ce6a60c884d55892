/*
 * Reacts to changes under the SMS conversations URI by reading the newest message and reporting it
 * through the owning SmsMonitor's callback. It reports only when the store shows a newer date or a
 * higher count than the monitor's stored baseline.
 */
package com.mivaro.mobile.paysdk.util.sms;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.mivaro.mobile.paysdk.PaySdk;

final class SmsObserver extends ContentObserver {

    final SmsMonitor monitor;

    public SmsObserver(SmsMonitor monitor, Handler handler) {
        super(handler);
        this.monitor = monitor;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        long latestDate = SmsMonitor.queryLatestSmsDate();
        int smsCount = SmsMonitor.countSms();
        // -1 means the store could not be read, so nothing is reported.
        if (latestDate == -1) {
            return;
        }

        // Skips a change when neither the newest date nor the count has grown past the baseline.
        // With a baseline date of 1000 and a count of 5, a message dated 2000 passes.
        if (latestDate <= monitor.lastSmsDate && smsCount <= monitor.lastSmsCount) {
            return;
        }

        // Fetches all columns of the row with the highest _id so its type and body can be read.
        Cursor cursor = PaySdk.getContext().getContentResolver().query(SmsMonitor.SMS_URI, null, null, null, "_id DESC limit 1");
        if (cursor == null || cursor.getCount() == 0) {
            return;
        }

        cursor.moveToFirst();
        int smsTypeIndex = cursor.getColumnIndex("type");
        int smsType = cursor.getInt(smsTypeIndex);
        int smsBodyIndex = cursor.getColumnIndex("body");
        String smsBody = cursor.getString(smsBodyIndex);

        // The reported message becomes the baseline, so it is not reported again on later changes.
        monitor.lastSmsDate = latestDate;
        monitor.lastSmsCount = smsCount;
        monitor.callback.onSmsReceived(smsType, smsBody);

        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

}

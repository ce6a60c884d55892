/*
 * Lets code on any thread show a short toast: each showToast wraps the message in a task posted to
 * a main-looper Handler, with the application instance as context. Null or empty text shows an
 * empty toast.
 */
package com.mivaro.mobile.businesshall.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.mobile.businesshall.SMBHApplication;

public final class ToastUtil {
    static Toast toast = null;
    private static Handler mainHandler = null;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void showToast(final int messageId) {
    	mainHandler.post(new ShowResToastTask(SMBHApplication.getInstance(), messageId));
    }

    public static void showToast(final String message) {
    	mainHandler.post(new ShowTextToastTask(SMBHApplication.getInstance(), TextUtils.isEmpty(message) ? "" : message));
    }
}

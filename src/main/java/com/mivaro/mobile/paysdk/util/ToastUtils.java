/*
 * Shows short toasts through one shared Toast, cancelling the previous one before each new toast
 * so that messages replace each other rather than queue. Calls from a thread without a Looper are
 * reposted to the main thread, while a thread that has a Looper shows the toast directly.
 */
package com.mivaro.mobile.paysdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mivaro.mobile.paysdk.PaySdk;

/**
 * Util for showing toast information.
 *
 */
public final class ToastUtils {
    private static Object lock = new Object();
    /**
     * Assigned and shown only on Looper threads inside showToastOnLooper; volatile makes the
     * latest instance visible across those threads.
     */
    private volatile static Toast toast = null;

    private static void showToastNow() {
        synchronized (lock) {
            toast.show();
        }
    }

    public static void showToastResource(int res_id) {
        showToastOnLooper(PaySdk.getContext(), ResourceUtils.getString(res_id));
    }
    
    private static void showToastOnLooper(final Context context, final String text) {
        // A thread without a looper hands the toast to the main thread, which has one
        Looper current = Looper.myLooper();
        if (current == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastOnLooper(context, text);
                }
            });
        } else {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            showToastNow();
        }
    }

    public static void showToastText(String text) {
        showToastOnLooper(PaySdk.getContext(), text);
    }
}

package com.mivaro.mobile.paysdk.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.mivaro.mobile.paysdk.PaySdk;

/**
 * Util for showing toast information.
 *
 */
public final class ToastUtils {
    private static Object lock = new Object();
    private volatile static Toast toast = null;

    private static void showToastNow() {
        synchronized (lock) {
            toast.show();
        }
    }

    public static void showToastResource(int res_id) {
        showToastOnLooper(PaySdk.getContext(), ResourceUtils.getString(res_id));
    }
    
    private static void showToastOnLooper(Context context, String text) {
        // Make sure there is a looper
        Looper current = Looper.myLooper();
        if (current == null) {
            Looper.prepare();
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            showToastNow();
            Looper.loop();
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

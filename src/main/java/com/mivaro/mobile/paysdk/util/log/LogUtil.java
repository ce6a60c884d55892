/*
 * Wraps android.util.Log so SDK code can log debug, info, warn and error messages and exceptions
 * behind one switch, which is read from the SDK settings on every call. The untagged methods use
 * the fixed tag "EPA_". The tagged variants pass the caller's tag through unchanged, logException
 * builds a tag from a class name, and logErrorThrowable uses an empty tag.
 */
package com.mivaro.mobile.paysdk.util.log;

import android.util.Log;

import com.mivaro.mobile.paysdk.config.SdkSettings;

/**
 * Every method logs only while SdkSettings.getInstance().isLogEnabled() is true.
 */
public final class LogUtil {

    /**
     * Length of the "EPA_" prefix, subtracted when a class name is fitted into a tag.
     */
    private static final int prefixLength;

    static {
        prefixLength = 4;
    }

    /**
     * Builds the tag from the class's simple name and keeps it at most 23 characters. A
     * 25-character name is longer than 23 - 4 = 19, so only its first 18 characters follow the
     * prefix, giving a 22-character tag. A name of 19 characters or fewer is used whole.
     */
    public static void logException(Class<?> c, Throwable e) {
        if (SdkSettings.getInstance().isLogEnabled()) {
            String TAG = c.getSimpleName();
            TAG = TAG.length() > 23 - prefixLength ? "EPA_" + TAG.substring(0, 23 - prefixLength - 1) : "EPA_" + TAG;
            Log.e(TAG, "", e);
        }
    }

    public static void logDebug(String msg) {
        if (SdkSettings.getInstance().isLogEnabled()) {
            Log.d("EPA_", msg);
        }
    }

    /**
     * Unlike the other methods, this one skips a null msg instead of passing it to Log.d.
     */
    public static void logDebugTagged(String tag, String msg) {
        if (SdkSettings.getInstance().isLogEnabled() && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void logThrowable(Throwable e) {
        if (SdkSettings.getInstance().isLogEnabled()) {
            Log.e("EPA_", "", e);
        }
    }

    public static void logError(String msg) {
        if (SdkSettings.getInstance().isLogEnabled()) {
            Log.e("EPA_", msg);
        }
    }

    public static void logErrorTagged(String tag, String msg) {
        if (SdkSettings.getInstance().isLogEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void logErrorThrowable(Throwable e) {
        if (SdkSettings.getInstance().isLogEnabled()) {
            Log.e("", "", e);
        }
    }

    public static void logInfo(String msg) {
        if (SdkSettings.getInstance().isLogEnabled()) {
            Log.i("EPA_", msg);
        }
    }

    public static void logInfoTagged(String tag, String msg) {
        if (SdkSettings.getInstance().isLogEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void logWarn(String msg) {
        if (SdkSettings.getInstance().isLogEnabled()) {
            Log.w("EPA_", msg);
        }
    }

}

package com.mivaro.mobile.businesshall.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import java.util.concurrent.Callable;

/**
 * Runs the main looper (its clock moving with real time) until a condition holds: background tasks
 * and the stand-in server need real time to pass. At most ten seconds.
 */
public final class ScreensWait {

    private ScreensWait() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached within 10 s");
            }
            Thread.sleep(20L);
        }
    }
}

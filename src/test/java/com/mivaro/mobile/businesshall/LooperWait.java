/*
 * Each round moves the main looper's clock on by 50 ms and sleeps 10 ms of real time, so other
 * threads can progress between rounds.
 */
package com.mivaro.mobile.businesshall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Lets background work (AsyncTask, stand-in server) finish: runs the main looper, with its clock
 * moving on, until the condition holds or about 10 s have passed.
 */
public final class LooperWait {

    private LooperWait() {
    }

    public static boolean until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; later sleeps then throw at once, so the loop keeps
                // polling without sleeping until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Checked again so that a condition met on the last round still returns true.
        return done.getAsBoolean();
    }
}

/*
 * Animates a DropDownRefreshBase scroll from startY to endY over 190 ms with an
 * accelerate-decelerate curve. It reposts itself on the handler about every 16 ms until it lands
 * on endY or cancel is called.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScroller
        implements Runnable
{
    final DropDownRefreshBase target;
    private boolean running;
    private long startTime;
    private int currentY;
    private final Handler handler;
    private final int startY;
    private final int endY;
    private final Interpolator interpolator;

    public SmoothScroller(DropDownRefreshBase target, Handler handler, int startY, int endY)
    {
        this.target = target;
        this.running = true;
        this.startTime = -1L;
        this.currentY = -1;
        this.handler = handler;
        this.startY = startY;
        this.endY = endY;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void cancel()
    {
        this.running = false;
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void run()
    {
        // The first frame only records the start time, so motion begins on the second frame.
        if (this.startTime == -1L)
        {
            this.startTime = System.currentTimeMillis();
        }
        else
        {
            // Elapsed time becomes a 0 to 1000 fraction: 95 ms gives 500, and 300 ms is capped at
            // 1000, so the final frame lands exactly on endY.
            long progress = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / 190L, 1000L), 0L);
            float distance = this.startY - this.endY;
            int k = Math.round(this.interpolator.getInterpolation(progress / 1000.0F) * distance);
            this.currentY = (this.startY - k);
            this.target.scrollToY(this.currentY);
        }
        if ((this.running) && (this.endY != this.currentY))
            this.handler.postDelayed(this, 16L);
    }
}

/*
 * Detects double taps on the preview and toggles the top area's visibility.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.view.MotionEvent;
import android.view.View;

final class PreviewTouchListener implements View.OnTouchListener {

    final PostImagePreviewActivity activity;

    PreviewTouchListener(PostImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long now = System.currentTimeMillis();
                // Two presses less than 300 ms apart toggle the area. A press at 1000 ms followed
                // by one at 1200 ms differs by 200 and toggles; the stored time of 0 makes any
                // first press just record its time.
                if (now - activity.startTime < 300L) {
                    if (activity.topArea.getVisibility() == View.GONE) {
                        activity.topArea.setVisibility(View.VISIBLE);
                    } else {
                        activity.topArea.setVisibility(View.GONE);
                    }
                    // After a toggle the time is cleared, so a third quick press starts a new pair
                    // instead of toggling again.
                    activity.startTime = 0;
                } else {
                    activity.startTime = now;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view underneath still receives the
        // touches.
        return false;
    }
}

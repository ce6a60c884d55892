/*
 * Adapts Animation.AnimationListener to call onPage2Shown on the given SplashActivity when the
 * animation ends.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.view.animation.Animation;

/**
 * Animation listener whose only job is to mark the page 2 animation as shown when the animation
 * ends.
 */
final class Page2ShownListener implements Animation.AnimationListener {

    final SplashActivity activity;

    Page2ShownListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.onPage2Shown();
    }

    /**
     * Nothing happens on a repeat or a start, so the callback fires only when the animation ends,
     * whatever its repeat count.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

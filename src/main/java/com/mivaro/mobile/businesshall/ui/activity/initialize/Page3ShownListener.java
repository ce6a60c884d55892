/*
 * Adapts Animation.AnimationListener to a single end-of-animation callback, onPage3Shown, on the
 * SplashActivity passed in.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.view.animation.Animation;

/**
 * Animation listener that calls onPage3Shown when the animation ends; start and repeat events are
 * ignored.
 */
final class Page3ShownListener implements Animation.AnimationListener {

    final SplashActivity activity;

    Page3ShownListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.onPage3Shown();
    }

    /**
     * The empty repeat and start handlers mean onPage3Shown runs only once the animation has
     * ended.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

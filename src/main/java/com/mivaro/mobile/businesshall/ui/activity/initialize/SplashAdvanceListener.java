package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.view.animation.Animation;

/**
 * Animation listener whose only job is to move the splash on to the guide pages when the animation
 * ends.
 */
final class SplashAdvanceListener implements Animation.AnimationListener {

    final SplashActivity activity;

    SplashAdvanceListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.showGuidePages();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

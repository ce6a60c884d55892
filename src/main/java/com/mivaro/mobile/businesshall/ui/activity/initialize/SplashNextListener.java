package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.view.animation.Animation;

/**
 * Animation listener that calls showNextStep when the animation ends; start and repeat events are
 * ignored.
 */
final class SplashNextListener implements Animation.AnimationListener {

    final SplashActivity activity;

    SplashNextListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.showNextStep();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.view.animation.Animation;

/**
 * Animation listener that ends the splash flow by calling finishSplash once the attached animation
 * finishes.
 */
final class SplashFinishListener implements Animation.AnimationListener {

    final SplashActivity activity;

    SplashFinishListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.finishSplash();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

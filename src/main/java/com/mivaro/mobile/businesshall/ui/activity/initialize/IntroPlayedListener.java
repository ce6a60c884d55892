/*
 * Adapts Animation.AnimationListener so that only the end of the animation matters, calling back
 * into the SplashActivity it was built with.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.view.animation.Animation;

/**
 * Animation listener that marks the intro as played by calling onIntroPlayed once the attached
 * animation finishes.
 */
final class IntroPlayedListener implements Animation.AnimationListener {

    final SplashActivity activity;

    IntroPlayedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.onIntroPlayed();
    }

    /**
     * Repeats and starts are ignored, so onIntroPlayed fires once per run, not once per repeat.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.view.animation.Animation;

/**
 * When the attached animation ends, slides guideAd3Image in from offsetX2/offsetY2 and chains the
 * next stage through guideAd3AnimListener.
 */
final class LogoAnimationListener implements Animation.AnimationListener {

    final SplashActivity activity;

    LogoAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        SplashActivity.slideInFromOffset(activity.offsetX2, activity.offsetY2, activity.guideAd3Image, activity.guideAd3AnimListener);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

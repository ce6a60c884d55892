/*
 * When its animation ends, it hands control back to SplashActivity by requesting message 308 with
 * delay 500, instead of starting the next step inside this callback.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.view.animation.Animation;

final class SplashDelayListener implements Animation.AnimationListener {

    final SplashActivity activity;

    SplashDelayListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.sendDelayedMessage(308, 500);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

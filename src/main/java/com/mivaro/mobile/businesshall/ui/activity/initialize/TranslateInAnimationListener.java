/*
 * When an earlier splash animation ends, it gives enterImage scaled margins and size, reveals it
 * and slides it up into place over 500 milliseconds. The end of that slide goes to
 * enterAnimListener. The activity is then told that page three is showing.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.mivaro.mobile.businesshall.util.DisplayUtils;

final class TranslateInAnimationListener implements Animation.AnimationListener {

    final SplashActivity activity;

    TranslateInAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        DisplayUtils.setScaledMargins(0, 0, 0, 200, activity.enterImage);
        DisplayUtils.setScaledSize(550, 270, activity.enterImage);
        // The start offset is half the height the view has right now, from its last layout,
        // because the new size only applies at the next layout pass. For example, a 270-pixel-high
        // view starts 135 pixels below its place and moves up, since positive y is downward.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0F, 0.0F, activity.enterImage
                .getHeight() / 2, 0.0F);
        // It is made visible before the animation starts, so the slide is drawn from its first
        // frame.
        activity.enterImage.setVisibility(View.VISIBLE);
        translateAnimation.setDuration(500L);
        translateAnimation.setAnimationListener(activity.enterAnimListener);
        activity.enterImage.startAnimation(translateAnimation);
        // onPage3Shown runs right after the slide starts, not when it ends; enterAnimListener
        // receives the end of the slide.
        activity.onPage3Shown();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

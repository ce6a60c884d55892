/*
 * Prepares toyAImage's layout before revealing it, so the next splash stage starts from a sized
 * and positioned view.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.DisplayUtils;

/**
 * Chains the next splash stage. When the attached animation ends, toyAImage is sized, made visible
 * and animated, and toyAnimListener takes over from there.
 */
final class ScaleInAnimationListener implements Animation.AnimationListener {

    final SplashActivity activity;

    ScaleInAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Size and top margin are set while the image is still hidden, so it never appears at its
        // earlier layout; the raw numbers go through DisplayUtils scaling.
        DisplayUtils.setScaledSize(140, 150, activity.toyAImage);
        DisplayUtils.setScaledMargins(0, 35, 0, 0, activity.toyAImage);
        activity.toyAImage.setVisibility(View.VISIBLE);
        // The parameter is reused to hold the newly loaded animation, since the finished one is
        // not needed anymore.
        animation = AnimationUtils.loadAnimation(activity.context, R.anim.scale_from_bottom_center);
        // The listener is attached before startAnimation so the end of this animation always
        // reaches toyAnimListener.
        animation.setAnimationListener(activity.toyAnimListener);
        activity.toyAImage.startAnimation(animation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

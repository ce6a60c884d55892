/*
 * When the animation it is attached to ends, asks SplashActivity to post message 294, the SIM
 * scale step, 250 ms later; start and repeat do nothing.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.view.animation.Animation;

final class GuideAnimationListener implements Animation.AnimationListener {
SplashActivity activity;

GuideAnimationListener(SplashActivity act) {
	activity = act;
}

@Override
public final void onAnimationStart(Animation animation) {
}

@Override
public final void onAnimationRepeat(Animation animation) {
}

@Override
public final void onAnimationEnd(Animation animation) {
	// MSG_SIM_SCALE
	this.activity.sendDelayedMessage(294, 250);
}
}

/*
 * Starts the navigator's prepared intent from the splash activity, then finishes that activity so
 * it leaves the back stack.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.content.Intent;

final class NavigateRunnable implements Runnable {
final SplashNavigator callback;
private final Intent intent;

NavigateRunnable(SplashNavigator callback, Intent intent) {
	this.callback = callback;
	this.intent = intent;
}

@Override
public final void run() {
	this.callback.activity.startActivity(intent);
	this.callback.activity.finish();
}
}

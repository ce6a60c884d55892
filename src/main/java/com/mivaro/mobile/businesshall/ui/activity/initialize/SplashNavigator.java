/*
 * Decides what the splash does once its two checks are in. It is called after each state change
 * and acts only when updateState is 1. With configState 1 it schedules the first-page intro once
 * and turns on guide scrolling. With configState 2 it marks the session as logged in and opens the
 * main screen, and while any state is still 0 the call does nothing.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.content.Intent;
import android.os.Handler;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.ui.activity.MainActivity;
import com.mivaro.mobile.businesshall.util.DisplayUtils;

final class SplashNavigator implements CheckSettledCallback {
SplashActivity activity;

SplashNavigator(SplashActivity act) {
	activity = act;
}

@Override
public final void onCheckSettled() {
	if (this.activity.updateState == 1 && this.activity.configState == 1) {
		// Delays in ms: 291, 290 and 295 at 500, then 296, 297, 304 and 305 every 250 up to 1500.
		// The glass listener then adds 294 250 ms after its 900 ms rise.
		if (!this.activity.introPlayed) {
			// MSG_APP_NAME_SLIDE, MSG_CLOUD_SLIDE
			this.activity.sendDelayedMessage(291, 500);
			this.activity.sendDelayedMessage(290, 500);
			
			DisplayUtils.setScaledMargins(0, 0, 0, 220, this.activity.simImage);
			DisplayUtils.setScaledSize(167, 167, this.activity.simImage);

			// MSG_CUP_SLIDE ... MSG_GLASS_SHOW
			this.activity.sendDelayedMessage(295, 500);
			this.activity.sendDelayedMessage(296, 750);
			this.activity.sendDelayedMessage(297, 1000);
			this.activity.sendDelayedMessage(304, 1250);
			this.activity.sendDelayedMessage(305, 1500);
		}
		
		// 开启滑动功能
		this.activity.guideScrollView.setScrollDisabled(false);
	} else if (this.activity.updateState == 1 && this.activity.configState == 2) {
		// loginResult is non-null here, because onLoginResult sets it before configState becomes
		// 2.
		SMBHApplication.getInstance().getSessionManager().onLoginSuccess();

		Intent intent = new Intent(this.activity.context, MainActivity.class);
		// Bound users land on the home path and others on the bind-phone path, both under
		// AppConfig.baseUrl. new Handler() binds to the calling thread's Looper.
		if(this.activity.loginResult.isBindFlag()){
			intent.putExtra("url", AppConfig.baseUrl + AppConfig.homePath);
		}else {
			intent.putExtra("url", AppConfig.baseUrl + AppConfig.bindPhoneNumPath);
		}
		// 跳转到首页
		new Handler().postDelayed(new NavigateRunnable(this, intent), 200);
	}
}
}

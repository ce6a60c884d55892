/*
 * Runs the splash screen's animation steps on the handler's thread. Each code posted through
 * SplashActivity.sendDelayedMessage selects one step that moves, resizes or reveals views held by
 * the activity. Some steps attach activity listeners whose end callbacks post the next code, which
 * links the steps into chains. Codes that have no case are ignored.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.os.Handler;
import android.os.Message;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.util.DisplayUtils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

final class SplashHandler extends Handler {
SplashActivity activity;

SplashHandler(SplashActivity act) {
	activity = act;
}

@Override
public final void handleMessage(Message msg) {
	super.handleMessage(msg);
	switch (msg.what) {
		case 290: // MSG_CLOUD_SLIDE
			// The bottom margin becomes a scaled 100, then the cloud slides right by a scaled 200
			// over 500 ms using NineOldAndroids' ViewPropertyAnimator.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.activity.cloudImage.getLayoutParams();
			params.bottomMargin = DisplayUtils.scaleDimension(100, 1);
			this.activity.cloudImage.setLayoutParams(params);
			ViewPropertyAnimator.animate(this.activity.cloudImage).xBy(DisplayUtils.scaleDimension(200, 0))
					.setDuration(500);
			break;
		case 291: // MSG_APP_NAME_SLIDE
			// The app name rises by exactly the start button's height while the button and the
			// down arrow appear.
			ViewPropertyAnimator.animate(this.activity.appNameView)
			.yBy(-this.activity.startBottomImage.getHeight())
					.setDuration(500);
			this.activity.startBottomImage.setVisibility(View.VISIBLE);
			DisplayUtils.setScaledMargins(0, 0, 0, 25, this.activity.arrowDownImage);
			this.activity.arrowDownImage.setVisibility(View.VISIBLE);
			break;
		case 294: // MSG_SIM_SCALE
			this.activity.simImage.setVisibility(View.VISIBLE);
	
			// The SIM image scales in from a resource animation; simAnimListener runs when it
			// ends.
			Animation animSet = AnimationUtils.loadAnimation(this.activity.context,
					R.anim.scale_from_bottom_center);
			animSet.setAnimationListener(this.activity.simAnimListener);
			this.activity.simImage.startAnimation(animSet);
			break;
		case 295: // MSG_CUP_SLIDE
			// Cup, phone, card, music and glass rise in turn on delays set by SplashNavigator;
			// only the glass step has a listener, which posts 294.
			this.activity.slideUpAndStay(this.activity.cupImage, null);
			break;
		case 296: // MSG_PHONE_SHOW
			this.activity.slideUpAndStay(this.activity.phoneImage, null);
			break;
		case 297: // MSG_CARD_SHOW
			this.activity.slideUpAndStay(this.activity.cardImage, null);
			break;
		case 304: // MSG_MUSIC_SHOW
			this.activity.slideUpAndStay(this.activity.musicImage, null);
			break;
		case 305: // MSG_GLASS_SHOW
			this.activity.slideUpAndStay(this.activity.glassImage, this.activity.glassAnimListener);
			break;
		case 306: // MSG_GUIDE_AD1
			// The offset is half of (width - left). An image 455 wide at left 100 starts 177.5 px
			// away on x. offsetX2 is only stored here.
			this.activity.offsetX = (this.activity.guideAd2Image.getWidth() - this.activity.guideAd2Image.getLeft()) / 2f;
			this.activity.offsetY = 0f;
	
			this.activity.offsetX2 = (this.activity.guideAd3Image.getWidth() - this.activity.guideAd3Image.getLeft()) / 2f;
			this.activity.offsetY2 = 0f;
	
			// The first ad appears without animation, and only the second slides in.
			this.activity.guideAd1Image.setVisibility(View.VISIBLE);
			SplashActivity.slideInFromOffset(this.activity.offsetX, this.activity.offsetY, this.activity.guideAd2Image, this.activity.guideAd2AnimListener);
			break;
		case 307: // MSG_HAND_SHOW
			ViewGroup.MarginLayoutParams handParams = (ViewGroup.MarginLayoutParams) activity.handImage.getLayoutParams();
			// The margins are added to, not replaced. From a zero left margin the hand's right
			// edge reaches the screen edge: a width of 1080 and a handSize of 400 give 680. The
			// top goes to the phone image's vertical middle plus a scaled 20.
			handParams.leftMargin += SMBHApplication.getScreenWidth() - activity.handSize;
			handParams.topMargin += activity.phoneDiamondImage.getTop() + activity.phoneDiamondImage.getHeight() / 2
					+ DisplayUtils.scaleDimension(20, 1);
	
			this.activity.handImage.setLayoutParams(handParams);
	
			// The hand rises from half its height below into place over 500 ms, and
			// handAnimListener runs at the end.
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, this.activity.handImage.getHeight() / 2, 0);
			this.activity.handImage.setVisibility(View.VISIBLE);
			translateAnimation.setDuration(500);
			translateAnimation.setAnimationListener(this.activity.handAnimListener);
			this.activity.handImage.startAnimation(translateAnimation);
			break;
		case 308: // MSG_CIRCLE_ICONS
			// All seven icons start together from the circle's centre. Durations grow by 250 ms
			// from 1000 to 2500, so the icons land in order, and circleAnimListener fires only
			// after the last one lands.
			this.activity.flyInFromCenter(this.activity.circleIcon1, 1000, null);
			this.activity.flyInFromCenter(this.activity.circleIcon2, 1250, null);
			this.activity.flyInFromCenter(this.activity.circleIcon3, 1500, null);
			this.activity.flyInFromCenter(this.activity.circleIcon4, 1750, null);
			this.activity.flyInFromCenter(this.activity.circleIcon5, 2000, null);
			this.activity.flyInFromCenter(this.activity.circleIcon6, 2250, null);
			this.activity.flyInFromCenter(this.activity.circleIcon7, 2500, this.activity.circleAnimListener);
			break;

		default:
			break;
	}
}
}

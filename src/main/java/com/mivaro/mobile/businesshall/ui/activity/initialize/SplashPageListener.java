/*
 * Reacts to guide page changes. The up arrow hides on page 0 and the down arrow hides on page 2.
 * The first arrival on page 1 or page 2 posts code 306 or 307 1000 ms later, until the matching
 * shown flag is set.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.view.View;

import com.mivaro.mobile.businesshall.ui.widget.ValueSelectListener;

final class SplashPageListener implements ValueSelectListener {
SplashActivity activity;

SplashPageListener(SplashActivity act) {
	activity = act;
}

@Override
public final void onValueSelected(int page) {
	if (page == 0) {
		this.activity.arrowUpImage.setVisibility(View.INVISIBLE);
		this.activity.arrowDownImage.setVisibility(View.VISIBLE);
	} else if (page == 1) {
		this.activity.arrowUpImage.setVisibility(View.VISIBLE);
		this.activity.arrowDownImage.setVisibility(View.VISIBLE);
		
		if (!this.activity.page2Shown) {
			// MSG_GUIDE_AD1
			this.activity.sendDelayedMessage(306, 1000);
		}
	} else if (page == 2) {
		this.activity.arrowUpImage.setVisibility(View.VISIBLE);
		this.activity.arrowDownImage.setVisibility(View.INVISIBLE);
		
		if (!this.activity.page3Shown) {
			// MSG_HAND_SHOW
			this.activity.sendDelayedMessage(307, 1000);
		}
	}
}
}

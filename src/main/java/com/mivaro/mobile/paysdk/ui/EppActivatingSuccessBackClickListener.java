/*
 * Click handler that forwards any click to the success activity's goBack method.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

final class EppActivatingSuccessBackClickListener implements View.OnClickListener {

	final EppActivatingSuccessActivity activity;

	EppActivatingSuccessBackClickListener(EppActivatingSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.goBack();
	}

}

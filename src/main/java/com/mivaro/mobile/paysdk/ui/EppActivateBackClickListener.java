/*
 * Click handler that forwards every click, whatever view was tapped, to the stored activity's
 * goBack method.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

final class EppActivateBackClickListener implements View.OnClickListener {

	final EppActivateActivity activity;

	EppActivateBackClickListener(EppActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.goBack();
	}

}

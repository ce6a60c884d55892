/*
 * Click handler that closes the current dialog through the static CustomDialog.dismissDialog,
 * without using the clicked view.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

import com.mivaro.mobile.paysdk.CustomDialog;

final class EppActivateDismissClickListener implements View.OnClickListener {

	final EppActivateActivity activity;

	EppActivateDismissClickListener(EppActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CustomDialog.dismissDialog();
	}

}

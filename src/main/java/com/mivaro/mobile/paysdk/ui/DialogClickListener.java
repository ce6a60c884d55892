/*
 * Click handler that closes the dialog through the static CustomDialog.dismiss call, whichever
 * view was clicked.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

import com.mivaro.mobile.paysdk.CustomDialog;

final class DialogClickListener implements android.view.View.OnClickListener {

	final CashierActivity activity;

	DialogClickListener(CashierActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		CustomDialog.dismiss();
	}
}

/*
 * Back click handler that asks the cashier activity to show its exit dialog instead of leaving.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

final class CashierBackClickListener implements View.OnClickListener {

	final CashierActivity activity;

	CashierBackClickListener(CashierActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showExitDialog();
	}
}

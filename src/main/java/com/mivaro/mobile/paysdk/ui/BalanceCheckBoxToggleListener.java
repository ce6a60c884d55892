/*
 * Click handler that flips the fragment's balance check box on each click; setChecked then
 * notifies any checked-change listener attached to that box.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

final class BalanceCheckBoxToggleListener implements View.OnClickListener {

	final CashierConsumptionFragment fragment;

	BalanceCheckBoxToggleListener(
			CashierConsumptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.balanceCheckBox.isChecked()) {
			fragment.balanceCheckBox.setChecked(false);
		} else {
			fragment.balanceCheckBox.setChecked(true);
		}
	}
}

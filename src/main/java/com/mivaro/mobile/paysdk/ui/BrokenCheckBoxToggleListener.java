/*
 * Click handler that flips the fragment's broken check box on each click; setChecked then notifies
 * any checked-change listener on that box.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

final class BrokenCheckBoxToggleListener implements View.OnClickListener {

	final CashierConsumptionFragment fragment;

	BrokenCheckBoxToggleListener(
			CashierConsumptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.brokenCheckBox.isChecked()) {
			fragment.brokenCheckBox.setChecked(false);
		} else {
			fragment.brokenCheckBox.setChecked(true);
		}
	}
}

/*
 * Re-evaluates the fragment's submit state whenever the watched button changes, whichever way it
 * changes; the new checked value itself is not read.
 */
package com.mivaro.mobile.paysdk.ui;

import android.widget.CompoundButton;

final class ConsumptionCheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {

	final CashierConsumptionFragment fragment;

	ConsumptionCheckedChangeListener(
			CashierConsumptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.updateSubmitState();
	}
}

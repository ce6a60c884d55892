/*
 * Reacts to any change of the broken check box, checked or not, by selecting the broken pay method
 * and then refreshing the total and the submit state.
 */
package com.mivaro.mobile.paysdk.ui;

import android.widget.CompoundButton;

final class BrokenCheckedChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final CashierConsumptionFragment fragment;

	BrokenCheckedChangeListener(
			CashierConsumptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		fragment.selectPayMethod(PayMethodType.BROKEN.getValue());
		fragment.refreshTotal();
		fragment.updateSubmitState();
	}
}

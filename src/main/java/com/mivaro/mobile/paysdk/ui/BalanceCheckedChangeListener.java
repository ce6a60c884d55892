package com.mivaro.mobile.paysdk.ui;

import android.widget.CompoundButton;

final class BalanceCheckedChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final CashierConsumptionFragment fragment;

	BalanceCheckedChangeListener(
			CashierConsumptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Runs on both check and uncheck since isChecked is ignored. Totals then submit state
		// refresh, in that order.
		fragment.selectPayMethod(PayMethodType.BALANCE.getValue());
		fragment.refreshTotal();
		fragment.updateSubmitState();
	}
}

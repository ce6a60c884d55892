package com.mivaro.mobile.paysdk.ui;

import android.widget.CompoundButton;

final class BalanceCheckedChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final CashierConsumptionFragment fragment;

	BalanceCheckedChangeListener(
			CashierConsumptionFragment cashierconsumptionfragment) {
		this.fragment = cashierconsumptionfragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// Runs on both check and uncheck since the flag is ignored. Totals then submit state
		// refresh, in that order.
		fragment.selectPayMethod(PayMethodType.BALANCE.getValue());
		fragment.refreshTotal();
		fragment.updateSubmitState();
	}
}

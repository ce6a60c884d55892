/*
 * Sends the switch setting request with "0" while the fragment's switch is on and "1" while it is
 * off; switchOn itself changes only when the reply callback reports success.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

final class EppActivatingToggleClickListener implements View.OnClickListener {

	final EppActivatingSuccess fragment;

	EppActivatingToggleClickListener(EppActivatingSuccess fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
        if (fragment.switchOn) {
            fragment.switchRequest.queryJotPaySetting("0");
        } else {
            fragment.switchRequest.queryJotPaySetting("1");
        }
	}

}

/*
 * Click handler for the long-message dialog shown by EppPhoneSmsSendCallback; a click only closes
 * it through CustomDialog.dismissDialog.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

import com.mivaro.mobile.paysdk.CustomDialog;

final class EppPhoneSmsDialogClickListener implements View.OnClickListener {

	final EppPhoneSmsSendCallback callback;

	EppPhoneSmsDialogClickListener(EppPhoneSmsSendCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(View view) {
		CustomDialog.dismissDialog();
	}

}

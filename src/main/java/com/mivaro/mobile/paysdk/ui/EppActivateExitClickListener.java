/*
 * On click, broadcasts the SDK's exit action from the stored activity, then sets a SUCCESS login
 * result on the shared UserSession singleton and dispatches it, in that order.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;

final class EppActivateExitClickListener implements View.OnClickListener {

	final EppActivateActivity activity;

	EppActivateExitClickListener(EppActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.sendBroadcast(new Intent(
                "com.mivaro.mobile.paysdk.intent.action.EXIT"));
		UserSession.getInstance().setResult(LoginStatus.SUCCESS);
		UserSession.getInstance().dispatch();
	}

}

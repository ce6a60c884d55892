/*
 * Exit click handler that broadcasts the SDK exit action, then marks the user session result as
 * ABORT and dispatches it. The result is set before dispatch so that dispatch carries ABORT.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;

final class ExitClickListener implements android.view.View.OnClickListener {

	final CashierActivity activity;

	ExitClickListener(CashierActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT");
		activity.sendBroadcast(intent);
		UserSession.getInstance().setResult(LoginStatus.ABORT);
		UserSession.getInstance().dispatch();
	}
}

/*
 * Does the same three steps as the activity-based exit handler from a fragment: it broadcasts the
 * exit action through the fragment's host activity, then sets SUCCESS on the shared UserSession
 * and dispatches it.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;

final class EppActivatingExitClickListener implements View.OnClickListener {

	final EppActivatingSuccess fragment;

	EppActivatingExitClickListener(EppActivatingSuccess fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.getActivity().sendBroadcast(
		new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT"));
		UserSession.getInstance().setResult(LoginStatus.SUCCESS);
		UserSession.getInstance().dispatch();
	}

}

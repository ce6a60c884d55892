/*
 * Handles the trust login response. Success sets trustLoggedIn, resets the shared retry count and
 * calls authenticate again with the saved Bundle, which now skips the trust login and posts the
 * authentication.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import android.content.Intent;

import com.android.volley.Response;
import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;

final class TrustLoginInitListener implements Response.Listener {
	final TrustLoginController controller;

	TrustLoginInitListener(TrustLoginController controller) {
		this.controller = controller;
	}

	@Override
	public final void onResponse(Object response) {
		ApiResponse resp = (ApiResponse) response;
		if ((resp != null) && (resp.isSuccess())) {
			this.controller.trustLoggedIn = true;
			TrustLoginController.retryCount = 0;
			this.controller.authenticate(this.controller.requestBundle);
			return;
		}
		// A null or failed response broadcasts the SDK exit action and reports NEEDLOGON through
		// the user session.
		this.controller.trustLoggedIn = false;
		PaySdk.getContext().sendBroadcast(new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT"));
		UserSession.getInstance().setResult(LoginStatus.NEEDLOGON);
		UserSession.getInstance().dispatch();
	}
}

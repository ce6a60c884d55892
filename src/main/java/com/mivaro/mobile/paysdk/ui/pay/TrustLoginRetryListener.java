/*
 * Handles errors from the trust login and from the authentication post that follows it. It counts
 * errors in the controller's static retryCount and calls authenticate again until the count
 * reaches three. It then gives up: it clears trustLoggedIn, shows a message chosen by error kind,
 * resets the count and broadcasts the SDK exit action.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;
import com.mivaro.mobile.paysdk.session.request.ErrorMessages;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import android.content.Intent;

final class TrustLoginRetryListener implements Response.ErrorListener {
	final TrustLoginController controller;

	TrustLoginRetryListener(TrustLoginController controller) {
		this.controller = controller;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		TrustLoginController.retryCount += 1;
		LogUtil.logDebugTagged(TrustLoginController.TAG, "mRetryTimes: " + TrustLoginController.retryCount);

		// Trace: from 0, the first error makes 1 and retries, and the second makes 2 and retries.
		// The third makes 3 and gives up, so a run has at most three attempts.
		if (TrustLoginController.retryCount < 3) {
			this.controller.authenticate(this.controller.requestBundle);
		} else {
			this.controller.trustLoggedIn = false;
			// The checks run in order, so an error matching more than one kind gets the first
			// message; only the last branch reports ERROR through the user session.
			if (ErrorMessages.isNetworkError(error)) {
				LogUtil.logDebugTagged(TrustLoginController.TAG,
						"Trust Login error isNetworkProblem");
				ToastUtils
						.showToastText(ResourceUtils
								.getString(PaySdkResIds.NETWORK_ERROR));
			} else if (ErrorMessages.isServerError(error)) {
				LogUtil.logDebugTagged(TrustLoginController.TAG,
						"Trust Login error isServerProblem");
				ToastUtils.showToastText(ErrorMessages
						.getErrorMessage(error));
			} else if ((error instanceof TimeoutError)) {
				LogUtil.logDebugTagged(TrustLoginController.TAG,
						"Trust Login error isTimeOutProblem");
				ToastUtils.showToastText(ResourceUtils
						.getString(PaySdkResIds.TIMEOUT_ERROR));
			} else {
				UserSession.getInstance().setResult(LoginStatus.ERROR);
				UserSession.getInstance().dispatch();
				LogUtil.logDebugTagged(TrustLoginController.TAG,
						"Trust Login error");
			}
			// Reset before the broadcast so a later authenticate starts a fresh count.
			TrustLoginController.retryCount = 0;
			PaySdk.getContext().sendBroadcast(new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT"));
		}
	}
}

/*
 * Handles a failed authentication post on the direct channel path. It toasts the message derived
 * from the Volley error and then gives prepareCallback null, without retrying.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.session.request.ErrorMessages;
import com.mivaro.mobile.paysdk.util.ToastUtils;

final class TrustLoginErrorListener implements Response.ErrorListener {
	final TrustLoginController controller;

	TrustLoginErrorListener(TrustLoginController controller) {
		this.controller = controller;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		ToastUtils.showToastText(ErrorMessages
				.getErrorMessage(error));
		this.controller.prepareCallback.onResult(null);
	}
}

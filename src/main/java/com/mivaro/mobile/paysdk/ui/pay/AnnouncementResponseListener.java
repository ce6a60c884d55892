/*
 * Passes the announcement response, cast to ApiResponse, unchanged to the controller's
 * announcement callback when one is set; no success flag or data field is checked here.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response;
import com.mivaro.mobile.paysdk.model.ApiResponse;

final class AnnouncementResponseListener implements Response.Listener {
	final TrustLoginController controller;

	AnnouncementResponseListener(TrustLoginController controller) {
		this.controller = controller;
	}

	@Override
	public final void onResponse(Object result) {
		ApiResponse response = (ApiResponse) result;
		if (this.controller.announcementCallback != null)
			this.controller.announcementCallback.onResult(response);
	}
}

/*
 * Reports a failed announcement request as a null result to the controller's announcement
 * callback, and only when a callback is set.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AnnouncementErrorListener implements Response.ErrorListener {
	final TrustLoginController controller;

	AnnouncementErrorListener(TrustLoginController controller) {
		this.controller = controller;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (this.controller.announcementCallback != null)
			this.controller.announcementCallback.onResult(null);
	}
}

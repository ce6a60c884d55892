/*
 * Asks the server for prerogative info and shows the activity's key row only when the reply
 * carries a non-blank "pptvPassword". It hides the row in every other case, including a null or
 * malformed reply caught below.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.businesshall.SMBHApplication;

import org.json.JSONObject;

final class PrerogativeCheckTask extends AsyncTask<Object, Object, Object> {

	PrerogativeCheckTask(PrerogativeActivity prerogativeactivity) {
		activity = prerogativeactivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return SMBHApplication.getInstance().getServerApi()
				.getPrerogativeInfo();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String response = (String) obj;
		try {
			JSONObject jsonobject = new JSONObject(response);
			if (jsonobject.has("pptvPassword")) {
				String pptvPassword = jsonobject.getString("pptvPassword");
				if (!TextUtils.isEmpty(pptvPassword.trim())) {
					activity.keyLayout.setVisibility(View.VISIBLE);
					// The number shown comes from the activity's prerogative object, not from the
					// reply; the password is only used as a presence test.
					activity.keyNumberText
							.setText(activity.prerogative
									.getPPTVKeyNumber());
				} else {
					activity.keyLayout.setVisibility(View.GONE);
				}
			} else {
				activity.keyLayout.setVisibility(View.GONE);
			}
		} catch (Exception exception) {
			activity.keyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	final PrerogativeActivity activity;
}

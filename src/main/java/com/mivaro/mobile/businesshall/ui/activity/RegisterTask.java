/*
 * Sends a registration request on a background thread with the first two execute arguments and the
 * activity's uuid, showing a progress dialog meanwhile. It then dismisses the dialog and passes
 * the reply to the activity.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;

final class RegisterTask extends AsyncTask<Object, Object, Object> {

	RegisterTask(RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// The params array must really be a String[] holding at least two items, or the cast or
		// the indexing throws.
		String params[] = (String[]) aobj;
		return SMBHApplication.getInstance().getServerApi().register(params[0], params[1],
				activity.uuid.toString(), null);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String response = (String) obj;
		super.onPostExecute(response);
		activity.loadingView.dismiss();
		// A null or empty response sends the user to login. Any other text is handed to
		// handleRegisterResult.
		if (TextUtils.isEmpty(response))
			activity.goToLogin();
		else
			activity.handleRegisterResult(response);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loadingView = new ProgressDialogView(
				activity, activity.getResources().getString(R.string.loging_please_wait));
		activity.loadingView.show();
	}

	final RegisterActivity activity;
}

/*
 * Logs in from the splash screen. onPreExecute shows a progress dialog. doInBackground calls the
 * API client's login with two of the execute arguments and the activity's session id.
 * onPostExecute dismisses the dialog and branches on whether the response is empty.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;

final class LoginTask extends AsyncTask {

    final SplashActivity activity;

    LoginTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object obj[]) {
        // execute must be given a String array with at least two elements; the first two go to
        // login in that order.
        String[] params = (String[]) obj;
        return SMBHApplication.getInstance().getApiClient().login(params[0], params[1], activity.sessionId.toString(), null);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        obj = (String) obj;
        super.onPostExecute(obj);
        // pendingDialog is created in onPreExecute, which runs before this method, so it is set by
        // the time it is dismissed here.
        activity.pendingDialog.dismiss();
        // A null or empty response counts as failure; any other text is passed unparsed to
        // onLoginResult.
        if (TextUtils.isEmpty(((CharSequence) (obj)))) {
            activity.onLoginFailed();
            if (activity.splashCallback != null) {
                activity.splashCallback.onCheckSettled();
                return;
            }
        } else {
            activity.onLoginResult(((String) (obj)));
            return;
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.pendingDialog = new ProgressDialogView(activity, "\u6B63\u5728\u767B\u5F55\u4E2D\uFF0C\u8BF7\u7A0D\u5019...");
        activity.pendingDialog.show();
    }
}

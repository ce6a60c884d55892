/*
 * Runs one login request off the UI thread. onPreExecute creates and shows a loading dialog.
 * doInBackground reads the credentials and session id from the activity and calls the API client's
 * login. onPostExecute dismisses the dialog, then shows a failure toast for an empty response or
 * hands the response to LoginActivity.handleLoginResult.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;
import com.mivaro.mobile.businesshall.util.ToastUtil;

final class LoginTask
  extends AsyncTask<Object, Object, Object>
{

  final LoginActivity activity;
  
  LoginTask(LoginActivity loginactivity)
  {
    super();
    activity = loginactivity;
  }

  @Override
  protected final Object doInBackground(Object... params)
  {
    java.lang.String verifyCode = null;
    String username;
    String password;
    String sessionIdText = null;
    // When the verify-code area is hidden, clearVerifyCode runs first, so the activity.verifyCode
    // read below reflects that reset.
    if(activity.verifyCodeLayout.getVisibility() != View.VISIBLE){
    	LoginActivity.clearVerifyCode(activity);
   }
    username = activity.username;
    password = activity.password;
    sessionIdText = activity.sessionId.toString();
    verifyCode = activity.verifyCode;
    // The response is returned as a String; onPostExecute casts it back.
    return SMBHApplication.getInstance().getApiClient().login(username, password, sessionIdText, verifyCode);
  }

	@Override
	protected final void onPostExecute(Object obj) {
		String response;
		response = (java.lang.String) obj;
		super.onPostExecute(response);
		// The dialog is closed before either outcome is handled.
		activity.loadingDialog.dismiss();
		if (TextUtils.isEmpty(response))
			ToastUtil.showToast(R.string.login_failed_please_try_later);
		else
			LoginActivity.handleLoginResult(activity, response);
	}

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    activity.loadingDialog = new ProgressDialogView(activity, activity.getResources().getString(R.string.loging_please_wait));
    activity.loadingDialog.show();
  }
  
  
}

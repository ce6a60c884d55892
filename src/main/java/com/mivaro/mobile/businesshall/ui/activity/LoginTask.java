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
    java.lang.String s = null;
    String s1;
    String s2;
    String sessionIdText = null;
    if(activity.verifyCodeLayout.getVisibility() != View.VISIBLE){
    	LoginActivity.clearVerifyCode(activity);
   }
    s1 = activity.username;
    s2 = activity.password;
    sessionIdText = activity.sessionId.toString();
    s = activity.verifyCode;
    // sessionId is the same value CaptchaLoadTask sends as uuid, which ties the typed captcha to
    // the image that was shown.
    return SMBHApplication.getInstance().getApiClient().login(s1, s2, sessionIdText, s);
  }

	@Override
	protected final void onPostExecute(Object obj) {
		String s;
		s = (java.lang.String) obj;
		super.onPostExecute(s);
		// Dismissed before the outcome is checked. A null or empty response gives a generic
		// failure toast. Any other response is parsed by handleLoginResult.
		activity.loadingDialog.dismiss();
		if (TextUtils.isEmpty(s))
			ToastUtil.showToast(R.string.login_failed_please_try_later);
		else
			LoginActivity.handleLoginResult(activity, s);
	}

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    // Stored on the activity so onPostExecute dismisses this same dialog.
    activity.loadingDialog = new ProgressDialogView(activity, activity.getResources().getString(R.string.loging_please_wait));
    activity.loadingDialog.show();
  }
  
  
}

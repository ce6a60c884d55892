/*
 * Requests an SMS verify code for the trimmed phone number in the username field, showing a
 * progress dialog until the reply arrives. A "1001" return code starts a fresh countdown timer
 * held by the activity and confirms the send. Other codes show the message SmsResultCode maps them
 * to, and an empty reply shows a retry message.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;
import com.mivaro.mobile.businesshall.util.ToastUtil;
import com.mivaro.mobile.businesshall.core.code.SmsResultCode;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyCodeTask extends AsyncTask<Object, Object, Object> {

	VerifyCodeTask(RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		String phoneNumber = activity.usernameEdit.getEditableText().toString()
				.trim();
		return SMBHApplication.getInstance().getServerApi().getVerifyCode(phoneNumber);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String response = (String) obj;
		super.onPostExecute(response);
		activity.loadingView.dismiss();
		if (TextUtils.isEmpty(response)) {
			ToastUtil
					.showToast(R.string.response_failed_please_try_again);
		} else {
			try {
				JSONObject jsonobject = new JSONObject(response);
				// A JSON reply without "returnCode" shows no toast at all.
				if (jsonobject.has("returnCode")) {
					String returnCode = jsonobject.getString("returnCode");
					// "1001" means the code has been sent
					if ("1001".equals(returnCode)) {
						// Each success stores a new timer in the activity's field, replacing any
						// earlier reference.
						activity.countDownTimer = new VerifyCodeCountDownTimer(
								activity);
						activity.countDownTimer.start();
						ToastUtil
								.showToast(R.string.verify_has_send_to_you_please_check);
					} else {
						ToastUtil.showToast(SmsResultCode
								.getMessageByCode(returnCode));
					}
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				// Unparseable text is reported with the message SmsResultCode gives for a null
				// code.
				ToastUtil.showToast(SmsResultCode
						.getMessageByCode(null));
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loadingView = new ProgressDialogView(
				activity, activity.getResources().getString(R.string.getting_verify_code_please_wait));
		activity.loadingView.show();
	}

	final RegisterActivity activity;
}

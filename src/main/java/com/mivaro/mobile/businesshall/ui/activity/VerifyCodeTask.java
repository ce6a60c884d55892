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
		String s = activity.usernameEdit.getEditableText().toString()
				.trim();
		return SMBHApplication.getInstance().getServerApi().getVerifyCode(s);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String s = (String) obj;
		super.onPostExecute(s);
		activity.loadingView.dismiss();
		// A null or empty response gets the generic retry toast.
		if (TextUtils.isEmpty(s)) {
			ToastUtil
					.showToast(R.string.response_failed_please_try_again);
		} else {
			try {
				JSONObject jsonobject = new JSONObject(s);
				// A response without "returnCode" shows no toast at all.
				if (jsonobject.has("returnCode")) {
					String s1 = jsonobject.getString("returnCode");
					// "1001" means the code has been sent
					if ("1001".equals(s1)) {
						// The countdown timer is started only when the send succeeds.
						activity.dialogHelper = new VerifyCodeCountDownTimer(
								activity);
						activity.dialogHelper.start();
						ToastUtil
								.showToast(R.string.verify_has_send_to_you_please_check);
					} else {
						// Any other code is turned into a message by SmsResultCode.
						ToastUtil.showToast(SmsResultCode
								.getMessageByCode(s1));
					}
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				// On a parse failure, null is passed to get the fallback message.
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

/*
 * First step of registration. It checks the verification code for the entered username and, when
 * returnCode is 1002, chains into RegisterEncryptedTask. onPreExecute shows the loading view,
 * doInBackground sends the trimmed username and code to checkVerifyCode, and onPostExecute parses
 * the JSON reply. The loading view stays open only on the chained path, where
 * RegisterEncryptedTask dismisses it; every other outcome dismisses it here.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.code.SmsResultCode;
import com.mivaro.mobile.businesshall.core.code.VerifyResultCode;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;
import com.mivaro.mobile.businesshall.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCheckTask
  extends AsyncTask<Object, Object, Object>
{

  final RegisterActivity activity;
  
  RegisterCheckTask(RegisterActivity registeractivity)
  {
    super();
    activity = registeractivity;
  }

    @Override
    protected final Object doInBackground(Object... params)
    {
        String username;
        String verifyCode;
        // Both fields are trimmed, so surrounding spaces are never sent.
        username = activity.usernameEdit.getEditableText().toString().trim();
        verifyCode = activity.verifyCodeEdit.getEditableText().toString().trim();
        return SMBHApplication.getInstance().getApiClient().checkVerifyCode(username, verifyCode);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        final String jsonstr;
        jsonstr = (String)obj;
        super.onPostExecute(jsonstr);
        if(TextUtils.isEmpty(jsonstr)){
            ToastUtil.showToast(R.string.response_failed_please_try_again);
            activity.loadingView.dismiss();
            return;
        }
        try{
            JSONObject jsonobj = new JSONObject(jsonstr);
            if(jsonobj.has("returnCode")){
                
                final String returncode = jsonobj.getString("returnCode");
                // Only 1002 continues, starting the next task with the dialog still showing. Any
                // other code, for example 1001, is dismissed and mapped to a message by
                // VerifyResultCode.
                if("1002".equals(returncode)){
                    new RegisterEncryptedTask(activity).execute(new Void[0]);
                } else {
                    activity.loadingView.dismiss();
                    ToastUtil.showToast(VerifyResultCode.getMessageByCode(returncode));
                }
                return;
            }
            // A reply without returnCode only closes the dialog and shows no toast.
            activity.loadingView.dismiss();
        }
        catch(JSONException e){
            e.printStackTrace();
            activity.loadingView.dismiss();
            // A parse error shows SmsResultCode's message for a null code.
            ToastUtil.showToast(SmsResultCode.getMessageByCode(null));
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.loadingView = new ProgressDialogView(activity, activity.getResources().getString(R.string.registing_please_wait));
        activity.loadingView.show();
    }


}

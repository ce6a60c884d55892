/*
 * Second step of registration, started by RegisterCheckTask once the code is accepted.
 * doInBackground encrypts the trimmed password with the configured RSA public key and sends it
 * with the username to the API client's register. onPostExecute closes the loading view left open
 * by the previous step and maps the JSON returnStatus to a toast. On COMPLETE it also calls
 * activity.register().
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.codec.Base64Codec;
import com.mivaro.codec.TextEncoder;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.core.code.SmsResultCode;
import com.mivaro.mobile.businesshall.util.ToastUtil;
import com.mivaro.security.crypto.rsa.helper.RsaHelper;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterEncryptedTask
  extends AsyncTask<Object, Object, Object>
{

  final RegisterActivity activity;
  
  RegisterEncryptedTask(RegisterActivity registeractivity)
  {
    super();
    activity = registeractivity;
  }

  /**
   * Returns the server's reply string, or null if any step throws, because the catch leaves result
   * at its initial null; onPostExecute then shows a failed-response toast.
   */
  private java.lang.String requestRegister()
  {
    java.lang.String result = null;
    String username;
    String password;
    String key;
    byte[] passwordBytes;
    byte[] keyBytes;
    String encpassword;

    try {
      username = activity.usernameEdit.getEditableText().toString().trim();
      password = activity.passwordEdit.getEditableText().toString().trim();
      key = AppConfig.publicKey;
      new RsaHelper();
      // Produces the password's UTF-8 bytes, which are the plaintext for RSA.
      passwordBytes = (new String(password.getBytes("UTF-8"), "UTF-8")).getBytes("UTF-8");
      // The configured key is Base64 text of an X.509 public-key encoding; it is decoded and
      // turned into an RSA PublicKey.
      keyBytes = Base64Codec.decode(key);
      X509EncodedKeySpec x509encodedkeyspec = new X509EncodedKeySpec(keyBytes);
      KeyFactory keyfactory = KeyFactory.getInstance("RSA");
      PublicKey publickey = keyfactory.generatePublic(x509encodedkeyspec);
      // PKCS#1 v1.5 padding limits the plaintext to the key length in bytes minus 11, for example
      // 245 bytes for a 2048-bit key. A longer password makes doFinal throw, so the method returns
      // null.
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, publickey);
      byte[] encryptedBytes = cipher.doFinal(passwordBytes);
      String encrypt = Base64Codec.encode(encryptedBytes);
      // The ciphertext is Base64-encoded and then passed through TextEncoder before it is sent.
      encpassword = TextEncoder.encode(encrypt);
      result = SMBHApplication.getInstance().getApiClient().register(username, encpassword);
    } catch (java.lang.Exception exception) {
    }

    return result;

  }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return requestRegister();
    }


    @Override
    protected final void onPostExecute(Object obj)
    {
        String jsonstr;
        jsonstr = (String)obj;
        super.onPostExecute(jsonstr);
        // Dismissed first, so the dialog closes on every outcome.
        activity.loadingView.dismiss();
        if(TextUtils.isEmpty(jsonstr)){
            ToastUtil.showToast(R.string.response_failed_please_try_again);
            return;
        }
        try{
            JSONObject jsonobj = new JSONObject(jsonstr);
            if(jsonobj.has("returnStatus")){
                String returnStatus = jsonobj.getString("returnStatus");
                // COMPLETE registers and FAIL shows returnMessage or a default; any other status
                // shows nothing.
                if("COMPLETE".equals(returnStatus)){
                    ToastUtil.showToast(R.string.register_success);
                    activity.register();
                }
                else if("FAIL".equals(returnStatus)){
                    String returnMessage = jsonobj.has("returnMessage")?jsonobj.getString("returnMessage") : activity.getResources().getString(R.string.register_failed_please_try_again_later);
                    ToastUtil.showToast(returnMessage);
                }
            } else {
                // A reply lacking returnStatus shows the default failure text.
                ToastUtil.showToast(R.string.register_failed_please_try_again_later);
            }
        }
        catch(JSONException e){
            e.printStackTrace();
            ToastUtil.showToast(SmsResultCode.getMessageByCode(null));
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

}

/*
 * Downloads a verification-code image for the login screen in the background. onPreExecute clears
 * the code input and shows the code area. doInBackground fetches the image for the current session
 * id. onPostExecute shows the image, or a load-error drawable when the download returns null.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.util.RemoteImageLoader;

import java.util.Date;

final class CaptchaLoadTask
  extends AsyncTask<Object, Object, Object>
{

  final LoginActivity activity;
  
  CaptchaLoadTask(LoginActivity loginactivity)
  {
    super();
    activity = loginactivity;
  }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // LoginTask later sends the same sessionId. Appending the current millisecond time as yys
        // makes each request URL distinct.
        String url = (new StringBuilder(String.valueOf(AppConfig.imageCodeUrl))).append("uuid=").append(activity.sessionId.toString()).append("&&yys=").append((new Date()).getTime()).toString();
        return RemoteImageLoader.downloadBitmap(url);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        
        Bitmap bitmap = (Bitmap)obj;
        super.onPostExecute(bitmap);
        if(bitmap == null){
            // A null result shows the bundled error drawable, so the code area never stays blank.
            activity.verifyCodeImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.sn_load_error));
        } else {

            activity.verifyCodeImage.setImageBitmap(bitmap);
        }
        
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.verifyCodeInput.setText("");
        activity.verifyCodeLayout.setVisibility(View.VISIBLE);
    }

}

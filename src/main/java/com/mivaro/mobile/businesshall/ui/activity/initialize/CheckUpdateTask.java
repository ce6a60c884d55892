/*
 * Fetches the update-check response from the API client on a background thread. On the main
 * thread, it parses the response with Gson into a CheckUpdateModel and stores the derived
 * softwareVersion on SplashActivity. On success it continues through onUpdateChecked. Any
 * exception during parsing or conversion sets the "haveUpdate" preference to false and reports
 * through onUpdateFailed and, when one is set, splashCallback.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.model.CheckUpdateModel;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

final class CheckUpdateTask extends AsyncTask {

    final SplashActivity activity;

    CheckUpdateTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object obj[]) {
        return SMBHApplication.getInstance().getApiClient().checkUpdate();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        obj = (String) obj;
        super.onPostExecute(obj);
        Throwable e;
        try {
            // A null response makes fromJson return null, so the following line throws and the
            // failure path below runs.
            obj = (CheckUpdateModel) (new Gson()).fromJson((String) obj,
                    new CheckUpdateModelToken(this).getType());
            activity.softwareVersion = ((CheckUpdateModel) (obj)).transferIntoSoftwareVersion();
            activity.onUpdateChecked();
            return;
        } catch (Exception e1) {
            e = e1;
        }
        PreferenceHelper.putBoolean("haveUpdate", false);
        e.printStackTrace();
        activity.onUpdateFailed();
        // Only the failure path notifies splashCallback here; on success the next step is left to
        // onUpdateChecked.
        if (activity.splashCallback != null) {
            activity.splashCallback.onCheckSettled();
            return;
        }
    }
}

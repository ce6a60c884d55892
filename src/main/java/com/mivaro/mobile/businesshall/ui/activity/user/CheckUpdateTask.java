/*
 * Checks the server for a newer app version on behalf of SettingActivity, writing straight into
 * that activity's package-private fields. onPreExecute shows a progress dialog in loadingDialog,
 * and doInBackground fetches the raw answer through the application's data center. onPostExecute
 * then dismisses that dialog, parses the answer into softwareVersion and shows an UpdateDialog
 * wired to the activity's updateDialogListener. refreshUpdateBadge reads back the "haveUpdate"
 * preference written here and runs at the end of both the success and failure paths.
 */
package com.mivaro.mobile.businesshall.ui.activity.user;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;
import com.mivaro.mobile.businesshall.util.ToastUtil;
import com.mivaro.mobile.businesshall.model.CheckUpdateModel;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;
import com.mivaro.mobile.businesshall.ui.widget.UpdateDialog;

/**
 * 检查更新异步线程
 *
 */
final class CheckUpdateTask extends AsyncTask<Void, Void, String> {
    final SettingActivity activity;

    CheckUpdateTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(Void... params) {
        // The returned string goes unchanged to onPostExecute on the UI thread, where it is
        // parsed.
        return SMBHApplication.getInstance().getDataCenter().requestCheckUpdate();
    }


    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        // loadingDialog was created in onPreExecute, so it is dismissed before parsing, whether
        // the parse succeeds or not.
        activity.loadingDialog.dismiss();
        try {
            // A null or malformed result makes Gson return null or throw. Either way the outer
            // catch reports the failed request and leaves haveUpdate as it was.
            CheckUpdateModel checkUpdateModel = new Gson().fromJson(result,
                    new CheckUpdateModelType(this).getType());
            activity.softwareVersion = checkUpdateModel
                    .transferIntoSoftwareVersion();
            try {
                // 开始更新逻辑
                if (activity.softwareVersion != null) {
                    activity.updateDialog = new UpdateDialog(activity.context);
                    // Only an Update_Flag of 1 stores haveUpdate as true and fills the dialog with
                    // the new version; any other value, for example 0 or 2, takes the no-update
                    // branch.
                    if (activity.softwareVersion.getUpdate_Flag() == 1) {
                        PreferenceHelper.putBoolean("haveUpdate", true);
                        // setMode is called only when Need_forced_update is 1; for any other value
                        // the dialog keeps the mode it has after construction.
                        if (activity.softwareVersion.getNeed_forced_update() == 1) {
                            // 判断是否强制更新
                            if (activity.softwareVersion.getNeed_forced_update() == 1) {
                                activity.updateDialog
                                        .setMode(UpdateDialog.MODE_FORCE_UPDATE);
                            } else {
                                activity.updateDialog
                                        .setMode(UpdateDialog.MODE_NORMAL);
                            }
                        }
                        activity.updateDialog.setVersion(activity.softwareVersion
                                .getVersion());
                        activity.updateDialog
                                .setUpdateTime(activity.softwareVersion.getCreate_time());
                        activity.updateDialog
                                .setUpdateContent(activity.softwareVersion
                                        .getUpdate_content());
                        // updateDialogListener is the activity's UpdateActionListener, which
                        // starts CheckUpdateService with softwareVersion when an update action is
                        // chosen.
                        activity.updateDialog
                                .setListener(activity.updateDialogListener);
                        activity.updateDialog.show();
                    } else {
                        PreferenceHelper.putBoolean("haveUpdate", false);
                        ToastUtil.showToast("当前版本已是最新版");
                        activity.updateDialog.setMode(UpdateDialog.MODE_NO_UPDATE);
                        activity.updateDialog
                                .setUpdateContent(activity.getResources().getString(
                                        R.string.text_no_update));
                        activity.updateDialog
                                .setListener(activity.updateDialogListener);
                        activity.updateDialog.show();
                    }
                }
            } catch (Exception e) {
                // A failure while filling or showing the dialog is reported as a failed check;
                // haveUpdate keeps what the answer set.
                ToastUtil.showToast(R.string.response_failed_please_try_again);
            }
            // Runs after both branches and after the inner catch, so the new-version icon shows
            // whatever haveUpdate now holds.
            activity.refreshUpdateBadge();
        } catch (Exception e) {
            ToastUtil.showToast(R.string.response_failed_please_try_again);
            activity.refreshUpdateBadge();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.loadingDialog = new ProgressDialogView(
                activity, "检查新版本中...");
        activity.loadingDialog.show();
    }

}

/*
 * Handles the buttons of the UpdateDialog that CheckUpdateTask shows on SettingActivity. Both
 * update actions put softwareVersion into an intent and start CheckUpdateService. onUpdateNow then
 * closes the dialog, while onForceUpdate moves the app to the back; cancel and skip only dismiss
 * the dialog. Every method needs updateDialog to be set, which happens only after a check answer
 * has been parsed.
 */
package com.mivaro.mobile.businesshall.ui.activity.user;

import android.content.Intent;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.ToastUtil;
import com.mivaro.mobile.businesshall.model.SoftwareVersion;
import com.mivaro.mobile.businesshall.service.CheckUpdateService;
import com.mivaro.mobile.businesshall.ui.widget.UpdateDialogListener;

/**
 * 更新对话框监听器，处理更新、后台更新与关闭对话框。
 *
 */
final class UpdateActionListener implements UpdateDialogListener {
    final SettingActivity activity;

    UpdateActionListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateNow() {
        // 更新实现
        Intent intent = new Intent();
        // The extra's key is the string "SoftwareVersion", taken from getSimpleName.
        intent.putExtra(
                SoftwareVersion.class.getSimpleName(),
                activity.softwareVersion);
        intent.setClass(activity.context, CheckUpdateService.class);
        activity.startService(intent);
        activity.updateDialog.dismiss();
    }

    @Override
    public final void onForceUpdate() {
        // 后台更新实现
        Intent intent = new Intent();
        intent.putExtra(
                SoftwareVersion.class.getSimpleName(),
                activity.softwareVersion);
        intent.setClass(activity.context, CheckUpdateService.class);
        activity.startService(intent);
        ToastUtil.showToast(R.string.text_apk_is_downloading_background);
        // Unlike onUpdateNow, this does not dismiss the dialog. It sends the whole task to the
        // back instead.
        activity.moveTaskToBack(true);
    }

    @Override
    public final void onCancel() {
        // Cancel and skip both only dismiss the dialog; neither changes haveUpdate.
        activity.updateDialog.dismiss();
    }

    @Override
    public final void onSkip() {
        activity.updateDialog.dismiss();
    }
}

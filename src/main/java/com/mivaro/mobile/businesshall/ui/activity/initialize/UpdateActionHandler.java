/*
 * Handles the buttons of the update dialog. Update now, cancel and skip dismiss the dialog and
 * settle the update check, so startup continues. Update now and forced update both start
 * CheckUpdateService with softwareVersion as an extra keyed by the class's simple name. Forced
 * update instead shows a download toast and sends the task to the back, leaving updateState at 0
 * so the splash does not move on.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.content.Intent;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.model.SoftwareVersion;
import com.mivaro.mobile.businesshall.service.CheckUpdateService;
import com.mivaro.mobile.businesshall.ui.widget.UpdateDialogListener;
import com.mivaro.mobile.businesshall.util.ToastUtil;

final class UpdateActionHandler implements UpdateDialogListener {
SplashActivity activity;

UpdateActionHandler(SplashActivity act) {
	activity = act;
}

@Override
public final void onUpdateNow() {
	// 更新
	Intent intent = new Intent();
	intent.putExtra(SoftwareVersion.class.getSimpleName(), activity.softwareVersion);
	intent.setClass(this.activity.context, CheckUpdateService.class);
	this.activity.startService(intent);

	// updateDialog is set in onUpdateChecked before this listener is attached, so it is non-null
	// here.
	this.activity.updateDialog.dismiss();
	this.activity.updateState = 1;

	if (this.activity.splashCallback != null) {
		this.activity.splashCallback.onCheckSettled();
	}
}

@Override
public final void onForceUpdate() {
	// 更新
	Intent intent = new Intent();
	intent.putExtra(SoftwareVersion.class.getSimpleName(), activity.softwareVersion);
	intent.setClass(this.activity.context, CheckUpdateService.class);
	this.activity.startService(intent);

	ToastUtil.showToast(R.string.text_apk_is_downloading_background);
	// The whole task moves to the background without finishing this activity.
	this.activity.moveTaskToBack(true);
}

@Override
public final void onCancel() {
	this.activity.updateDialog.dismiss();
	this.activity.updateState = 1;

	if (this.activity.splashCallback != null) {
		this.activity.splashCallback.onCheckSettled();
	}
}

@Override
public final void onSkip() {
	this.activity.updateDialog.dismiss();
	this.activity.updateState = 1;

	if (this.activity.splashCallback != null) {
		this.activity.splashCallback.onCheckSettled();
	}
}

}

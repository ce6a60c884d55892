/*
 * Click listener for the update dialog's force-update button; the listener field is read at tap
 * time, so a null listener makes the tap a no-op.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.view.View;

/**
 * Description: 强制更新按钮单击监听
 */
final class ForceUpdateClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    ForceUpdateClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Force update is reported through onForceUpdate().
        if (this.dialog.listener != null) {
            this.dialog.listener.onForceUpdate();
        }
    }
}

/*
 * Click listener for the update dialog's update-now button; the listener field is read at tap
 * time, so a null listener makes the tap a no-op.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.view.View;

/**
 * Description: 马上更新按钮单击监听
 */
final class UpdateNowClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    UpdateNowClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Update now is reported through onUpdateNow().
        if (this.dialog.listener != null) {
            this.dialog.listener.onUpdateNow();
        }
    }
}

/*
 * Click listener for the update dialog's cancel button; it reads the dialog's package-private
 * listener field at tap time, so a listener set after onCreate still receives the tap, and a null
 * listener makes the tap a no-op.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.view.View;

/**
 * Description: 取消按钮单击监听
 */
final class CancelClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    CancelClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Cancel is reported through onCancel().
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel();
        }
    }
}

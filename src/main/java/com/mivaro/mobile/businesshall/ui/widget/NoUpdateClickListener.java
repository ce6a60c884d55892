/*
 * Click listener that reports a skip through the UpdateDialog's listener field.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.view.View;

/**
 * Forwards a click to the dialog's listener as a skip, and does nothing when no listener is set.
 */
final class NoUpdateClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    NoUpdateClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The field is read at click time, so a listener set after the button was wired is still
        // used, and a null one ignores the click.
        if (dialog.listener != null) {
            dialog.listener.onSkip();
        }
    }
}

/*
 * Confirm-button listener for the SMS-send error dialog; a click only dismisses the dialog, and
 * the owner reference is kept but never read.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

import com.mivaro.mobile.paysdk.CustomDialog;

/**
 * 确定监听类
 */
final class QPayBankSMSErrorDialogListener implements View.OnClickListener {

    final QPayBankSMSSendResultCallback owner;


    QPayBankSMSErrorDialogListener(QPayBankSMSSendResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CustomDialog.dismissDialog();
    }
}

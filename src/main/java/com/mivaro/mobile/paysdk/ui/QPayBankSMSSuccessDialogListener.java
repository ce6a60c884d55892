/*
 * Confirm-button listener for the dialog that shows a long SMS-submit error; a click only
 * dismisses that dialog, and the owner reference is not read.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

import com.mivaro.mobile.paysdk.CustomDialog;

/**
 * 确定监听类
 */
final class QPayBankSMSSuccessDialogListener implements View.OnClickListener {

    final QPayBankSMSResultCallback owner;


    QPayBankSMSSuccessDialogListener(QPayBankSMSResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CustomDialog.dismissDialog();
    }
}

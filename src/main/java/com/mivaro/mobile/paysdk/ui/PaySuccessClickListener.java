/*
 * Forwards a click on the view it is attached to straight to the payment-success activity's
 * onCompleteClick, and holds no other state.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

/**
 * 支付成功按钮监听类
 */

final class PaySuccessClickListener implements View.OnClickListener {

    final PaySuccessActivity activity;

    PaySuccessClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onCompleteClick();
    }
}

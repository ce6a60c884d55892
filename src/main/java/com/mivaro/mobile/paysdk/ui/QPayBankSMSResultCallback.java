/*
 * Receives the result of submitting the SMS code, casting it to ApiResponse and closing the
 * loading dialog first. Nothing more happens once the fragment has no activity or is detached.
 * Success opens PaySuccessActivity with the fragment's dataBundle as extras and finishes the
 * current activity. A failure message is shown in a dialog or a toast depending on its length.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 支付结果回调
 */

final class QPayBankSMSResultCallback implements ResultListener {

    final QPayBankSMSFragment fragment;

    QPayBankSMSResultCallback(QPayBankSMSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {

        ApiResponse apiResponse = (ApiResponse) result;

        LoadingDialog.getInstance().dismiss();

        if (this.fragment.getActivity() != null && !this.fragment.isDetached()) {
            if (apiResponse.isSuccess()) {
                Intent intent = new Intent(this.fragment.getActivity(), PaySuccessActivity.class);
                Bundle bundle = new Bundle();
                bundle.putAll(this.fragment.dataBundle);
                intent.putExtras(this.fragment.dataBundle);
                this.fragment.startActivity(intent);
                this.fragment.getActivity().finish();
            } else if (apiResponse.getMessage() != null) {
                // 较长的错误信息用对话框显示
                if (apiResponse.getMessage().length() > 15) {
                    Bundle bundle = new Bundle();

                    CustomDialog.setContent(bundle, apiResponse.getMessage());
                    CustomDialog.setButtonText(bundle, PaySdkResIds.dialog_confirm);
                    CustomDialog.setButtonClickListener(new QPayBankSMSSuccessDialogListener(this));

                    CustomDialog.showDialog(this.fragment.getFragmentManager(),
                            bundle);
                } else {
                    ToastUtils.showToastText(apiResponse.getMessage());
                }
            }
        }
    }
}

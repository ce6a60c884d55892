/*
 * Handles the set-password reply after closing the loading dialog, and only while the fragment is
 * attached to an activity. Success marks the shared UserSession as activated, copies the phone, ID
 * number and holder name from the fragment's dataBundle into it, and opens
 * EppActivatingSuccessActivity. A failure with a message is shown as a toast.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.UserSession;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 设置密码结果回调
 */

final class SetPasswordResultCallback implements ResultListener {

    final EppSetPasswordFragment fragment;

    SetPasswordResultCallback(EppSetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        ApiResponse apiResponse = (ApiResponse) result;
        LoadingDialog.getInstance().dismiss();

        if (fragment.getActivity() != null && !fragment.isDetached()) {
            if (apiResponse.isSuccess()) {
                // The keys read here are retainPhoneNo, certificateNum and cardHolderName; a
                // missing key passes null to its setter.
                UserSession.getInstance().markActivated();
                UserSession.getInstance().setCellPhone(fragment.dataBundle.getString("retainPhoneNo"));
                UserSession.getInstance().setIdCardNum(fragment.dataBundle.getString("certificateNum"));
                UserSession.getInstance().setUserName(fragment.dataBundle.getString("cardHolderName"));
                fragment.startActivity(new Intent(this.fragment.getActivity(),
                        EppActivatingSuccessActivity.class));
            } else if (apiResponse.getMessage() != null) {
                ToastUtils.showToastText(apiResponse.getMessage());
            }
        }
    }
}

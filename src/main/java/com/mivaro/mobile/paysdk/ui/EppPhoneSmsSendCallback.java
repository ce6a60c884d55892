/*
 * Handles the reply to the SMS code check. After hiding the loading dialog and dropping replies
 * for a detached fragment, success opens the set-password fragment. Failure shows the server
 * message as a dialog or a toast, depending on its length.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class EppPhoneSmsSendCallback implements ResultListener {

	final EppPhoneSMSFragment fragment;

	EppPhoneSmsSendCallback(EppPhoneSMSFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		ApiResponse response = (ApiResponse) object;
        LoadingDialog.getInstance().dismissLoading();
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        if (response.isSuccess()) {
            // 跳转
            final EppSetPasswordFragment setPasswordFragment = new EppSetPasswordFragment();
            // The fragment's own arguments Bundle is reused, so the code and retained number are
            // written into it, and the new fragment receives that same object.
            final Bundle setPasswordFragmentArgument = fragment.getArguments();
            setPasswordFragmentArgument.putString("code", fragment.smsCode);
            // retainPhoneNo is the key the bind-phone next handler compares the typed number
            // against to skip the SMS step.
            setPasswordFragmentArgument.putString("retainPhoneNo", fragment.bindPhoneArgs
                    .getString("cellPhoneNum"));
            setPasswordFragment.setArguments(setPasswordFragmentArgument);
            fragment.fragmentHost.addFragment(setPasswordFragment, EppSetPasswordFragment.TAG, true);
        } else {
            if (response.getMessage() != null) {
                // Messages over 15 characters go to a confirm dialog and shorter ones to a toast:
                // 16 characters gives the dialog, 15 gives the toast, and a null message shows
                // nothing.
                if (response.getMessage().length() > 15) {
                    Bundle bundle = new Bundle();
                    CustomDialog.setContent(bundle, response.getMessage());
                    CustomDialog.setButtonText(bundle, PaySdkResIds.dialog_confirm);
                    CustomDialog.setButtonListener(new EppPhoneSmsDialogClickListener(this));
                    CustomDialog.show(fragment.getFragmentManager(), bundle);
                } else {
                    ToastUtils.showToastText(response.getMessage());
                }
            }
        }
	}

}

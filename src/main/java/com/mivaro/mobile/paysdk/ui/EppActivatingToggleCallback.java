/*
 * Handles the reply to the switch request that the toggle click listener sends. It hides the
 * loading dialog and drops the reply if the fragment has no activity or is detached. On success it
 * flips the fragment's switchOn flag, the button background and the toast together.
 */
package com.mivaro.mobile.paysdk.ui;

import com.mivaro.mobile.paysdk.PaySdkDrawableIds;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class EppActivatingToggleCallback implements ResultListener {

	final EppActivatingSuccess fragment;

	EppActivatingToggleCallback(EppActivatingSuccess fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		ApiResponse response = (ApiResponse) object;
		LoadingDialog.getInstance().dismissLoading();
		// The loading dialog is dismissed before this check, so it is closed even when the reply
		// is dropped.
		if (fragment.getActivity() == null || fragment.isDetached()) {
			return;
		}
        if (response.isSuccess()) {
            // switchOn still holds the state from before the request, so true here means the
            // switch was on and now turns off.
            if (fragment.switchOn) {
            	fragment.switchButton.setBackgroundResource(PaySdkDrawableIds.switch_off);
            	fragment.switchOn = false;
                ToastUtils.showToastText(ResourceUtils.getString(PaySdkResIds.switch_closed));
            } else {
            	fragment.switchButton
                        .setBackgroundResource(PaySdkDrawableIds.switch_on);
            	fragment.switchOn = true;
                ToastUtils.showToastText(ResourceUtils.getString(PaySdkResIds.switch_opened));
            }
        } else {
            // A failed reply changes neither the flag nor the button; with a null message it also
            // shows nothing.
            if (response.getMessage() != null) {
                ToastUtils.showToastText(response.getMessage());
            }
        }
	}

}

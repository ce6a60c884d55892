/*
 * Receives the security info reply for CashierConsumptionFragment: it closes the loading dialog
 * and ignores the reply once the fragment has no activity or is detached. On success it stores the
 * SecurityInfo and calls onSecurityInfoReady; on failure it toasts the server message if one is
 * present.
 */
package com.mivaro.mobile.paysdk.ui;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.SecurityInfo;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

final class SecurityInfoCallback implements ResultListener {

    final CashierConsumptionFragment fragment;

    SecurityInfoCallback(CashierConsumptionFragment cashierConsumptionFragment) {
        fragment = cashierConsumptionFragment;
    }

    @Override
    public final void onResult(Object obj) {
        // Unchecked cast; any other result type throws ClassCastException.
        ApiResponse apiResponse = (ApiResponse) obj;
        // The dialog is dismissed before the lifecycle check, so it closes in every case.
        LoadingDialog.getInstance().dismiss();
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        if (apiResponse.isSuccess()) {
            // Stored even when null, which clears any earlier value; the fragment is notified only
            // for non-null data.
            fragment.securityInfo = (SecurityInfo) apiResponse.getData();
            if (fragment.securityInfo != null) {
                fragment.onSecurityInfoReady();
            }
        } else if (apiResponse.getMessage() != null) {
            // A failure with a null message stays silent.
            ToastUtils.showToastText(apiResponse.getMessage());
        }
    }
}

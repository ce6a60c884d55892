/*
 * Handles the cashier-prepare response: success stores the returned CashierInfo on the activity
 * and hands off to CashierPrepareActivity.openCashier, while a null or failed response ends the
 * flow by reporting FAILURE through UserSession.
 */
package com.mivaro.mobile.paysdk.ui;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.model.CashierInfo;
import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;

final class CashierPrepareCallback implements ResultListener {

    final CashierPrepareActivity activity;

    CashierPrepareCallback(CashierPrepareActivity cashierPrepareActivity) {
        activity = cashierPrepareActivity;
    }

    @Override
    public final void onResult(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        if (apiResponse != null) {
            if (apiResponse.isSuccess()) {
                // The cast expects getData to hold a CashierInfo on success; CashierOpenCallback
                // later reads this field when it builds its Bundle.
                activity.cashierInfoHolder = (CashierInfo) apiResponse.getData();
                CashierPrepareActivity.openCashier(activity);
                // Returning here keeps the activity open only on success; a null or failed
                // response reports FAILURE to the app and finishes it.
                return;
            }
            // Only a non-null failed response shows its message; a null response goes straight to
            // the FAILURE report below.
            ToastUtils.showToastText(apiResponse.getMessage());
        }
        UserSession.getInstance().setResult(LoginStatus.FAILURE);
        UserSession.getInstance().dispatch();
        activity.finish();
    }
}

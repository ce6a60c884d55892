/*
 * Result listener for CashierConsumptionFragment's main payment request. On success it opens
 * PaySuccessActivity with the fragment's payExtras plus the order's payOrderId. On failure it
 * shows the server message as a toast when there is one.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/*
* 主支付页回调 支付成功后跳转支付成功页
*/
final class OrderPaySuccessCallback implements ResultListener {

    final CashierConsumptionFragment fragment;

    OrderPaySuccessCallback(CashierConsumptionFragment cashierConsumptionFragment) {
        fragment = cashierConsumptionFragment;
    }

    @Override
    public final void onResult(Object obj) {
        // The result object must be an ApiResponse.
        ApiResponse apiResponse = (ApiResponse) obj;
        // The dialog is dismissed whatever the outcome or lifecycle state.
        LoadingDialog.getInstance().dismiss();
        // Nothing runs once the fragment has no activity, since starting an activity from a
        // detached fragment throws.
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        if (apiResponse.isSuccess()) {
            Intent intent = new Intent(fragment.getActivity(), PaySuccessActivity.class);
            Bundle bundle = new Bundle();
            // Caller extras go in first, so the payOrderId below overrides any value they carry.
            bundle.putAll(fragment.payExtras);
            bundle.putString("payOrderId", fragment.orderInfo.getPayOrderId());
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        } else if (apiResponse.getMessage() != null) {
            ToastUtils.showToastText(apiResponse.getMessage());
        }
    }
}

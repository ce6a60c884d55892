/*
 * Volley error handler that turns any failure into a toast through ErrorMessages and then
 * dismisses the shared loading dialog.
 */
package com.mivaro.mobile.paysdk.session.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

public abstract class ErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        String errorMessage = ErrorMessages.getErrorMessage(error);
        ToastUtils.showToastText(errorMessage);
        LoadingDialog.getInstance().dismiss();
    }
}

/*
 * Maps a Volley failure to a message string. Timeouts, server or auth errors and network errors
 * each have a resource text, and a 401, 404 or 422 response may show the error's own message
 * instead. Any other object, null included, gets the network text.
 */
package com.mivaro.mobile.paysdk.session.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.util.ResourceUtils;

/**
 * 网络请求失败时的提示信息
 */
public final class ErrorMessages {
    public static String getErrorMessage(Object err) {
        String message;
        if (err instanceof TimeoutError) {
            message = ResourceUtils.getString(PaySdkResIds.ERROR_TIMEOUT);
        } else if (isServerError(err)) {
            VolleyError volleyError = (VolleyError) err;
            NetworkResponse netWorkResponse = volleyError.networkResponse;
            if (netWorkResponse != null) {
                // A 401, 404 or 422 shows the exception's own message when it is non-empty,
                // otherwise the generic server text; every other status gets the generic text.
                // Example: a 500 whose message is "boom" still shows ERROR_SERVER.
                switch (netWorkResponse.statusCode) {
                    case 401:
                    case 404:
                    case 422:
                        if (volleyError.getMessage() == null || "".equals(volleyError.getMessage())) {
                            message = ResourceUtils.getString(PaySdkResIds.ERROR_SERVER);
                            break;
                        } else {
                            message = volleyError.getMessage();
                            break;
                        }
                    default:
                        message = ResourceUtils.getString(PaySdkResIds.ERROR_SERVER);
                        break;
                }
            } else {
                message = ResourceUtils.getString(PaySdkResIds.ERROR_SERVER);
            }
        } else if (isNetworkError(err)) {
            // This branch and the else below return the same text, so any error type not matched
            // above is reported as a network problem.
            message = ResourceUtils.getString(PaySdkResIds.ERROR_NETWORK);
        } else {
            message = ResourceUtils.getString(PaySdkResIds.ERROR_NETWORK);
        }
        return message;
    }


    public static boolean isNetworkError(Object err) {
        return (err instanceof NetworkError) || (err instanceof NoConnectionError);
    }

    /**
     * AuthFailureError counts as a server error here, so it goes through the status-code switch
     * above.
     */
    public static boolean isServerError(Object err) {
        return (err instanceof ServerError) || (err instanceof AuthFailureError);
    }
}

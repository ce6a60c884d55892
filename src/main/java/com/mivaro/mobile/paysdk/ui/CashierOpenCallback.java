/*
 * Turns the response of a cashier-open request into navigation. Whatever the response, it packs
 * the activity's cashier info into a Bundle and adds a non-empty "notice" from the response's
 * "data" object as "announcement". It then starts CashierActivity and finishes the prepare
 * activity.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.JsonUtils;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class CashierOpenCallback implements ResultListener {

    final CashierPrepareActivity activity;

    CashierOpenCallback(CashierPrepareActivity cashierPrepareActivity) {
        activity = cashierPrepareActivity;
    }

    @Override
    public final void onResult(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        Bundle bundle = new Bundle();
        // Always added, even for a null or failed response, so CashierActivity gets whatever
        // cashierInfoHolder holds; CashierPrepareCallback assigns that field on a successful
        // prepare response.
        bundle.putSerializable("cashier", activity.cashierInfoHolder);
        if (apiResponse != null && apiResponse.isSuccess() && apiResponse.getRawJson().has("data")) {
            try {
                String notice = "";
                JSONObject dataJson = apiResponse.getRawJson().getJSONObject("data");
                if (dataJson.has("notice")) {
                    notice = JsonUtils.getString(dataJson, "notice");
                }
                if (!TextUtils.isEmpty(notice)) {
                    bundle.putString("announcement", notice);
                }
            } catch (JSONException je) {
                // A malformed "data" object only loses the announcement: the exception is logged
                // and the navigation below still runs.
                LogUtil.logThrowable(je);
            }
        }
        Intent intent = new Intent(activity, CashierActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}

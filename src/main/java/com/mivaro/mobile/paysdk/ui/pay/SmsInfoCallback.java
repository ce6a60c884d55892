package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response.Listener;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类为解析数据回调类: 把 "data" 解析为 SmsInfo 后交给子类指明的监听器
 *
 */
abstract class SmsInfoCallback implements Listener<ApiResponse> {

    final PaymentApi api;

    SmsInfoCallback(final PaymentApi param) {
        api = param;
    }

    /** 接收结果的监听器, 未设置时为null */
    abstract ResultListener<ApiResponse> listener();

    @Override
    public final void onResponse(final ApiResponse data) {
        final ApiResponse resultObj = data;
        // Without a registered listener, the response is dropped and nothing is parsed.
        if (listener() != null) {
            JSONObject resultJson = resultObj.getRawJson();

            // If "data" is missing or not an object, the error is only logged and the listener
            // still gets the response, without SmsInfo.
            if (resultJson.has("data")) {
                try {
                    resultObj.setData(new SmsInfo(resultJson.getJSONObject("data")));
                } catch (JSONException e) {
                    LogUtil.logErrorThrowable(e);
                }
            }

            listener().onResult(resultObj);
        }
    }
}

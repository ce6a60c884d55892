/*
 * Sends the jotPaySetting request and passes its success response to a callback the caller
 * supplies. queryJotPaySetting wraps the flag in a one-entry JSON object, encrypts it, posts it as
 * a single data form field to the service URL plus the endpoint path, and hands the request to the
 * shared RequestController. Success responses go to ParsedJotPayCallback, which reads sendCallback
 * only when the reply arrives, so the callback must be set before then; this instance itself acts
 * as the error listener.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.mivaro.mobile.paysdk.config.EnvironmentUrls;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ErrorListener;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.session.request.SdkRequest;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.util.CipherUtils;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 该类用于请求 jotPaySetting 接口
 *
 */
public final class JotPayRequester extends ErrorListener {

	/**
	 * Read by ParsedJotPayCallback at response time; while it is null the response is ignored.
	 */
	ResultListener<ApiResponse> sendCallback;

    private Listener<ApiResponse> sendListener = new ParsedJotPayCallback(this);

	/**
	 * 设置 jotPaySetting 请求的回调
	 * @param listener 调用该函数后的回调函数
	 */
	public final void setSendCallback(final ResultListener<ApiResponse> listener) {
		sendCallback = listener;
		
	}

	public final void queryJotPaySetting(final String isOPenJotPay)  {
		
		Map<String, String> map = new HashMap<String, String>();
	    map.put("isOPenJotPay",isOPenJotPay);
        // Example: passing "1" gives {"isOPenJotPay":"1"} before encryption.
        String param = new Gson().toJson(map);
        LogUtil.logDebug(param);

        List<NameValuePair> deliParmsPair = new ArrayList<NameValuePair>();
        String preSendStr = CipherUtils.encrypt(param);
        deliParmsPair.add(new BasicNameValuePair("data", preSendStr));
        StringBuffer reqUrlStr = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl);
        // The path is appended directly, so serviceUrl must already end with a slash.
        reqUrlStr.append("common/jotPaySetting.do");
        
        SdkRequest request = new SdkRequest(reqUrlStr.toString(),
        		deliParmsPair, sendListener, this);
        RequestController.getInstance().send(request, this);
	}
	

}

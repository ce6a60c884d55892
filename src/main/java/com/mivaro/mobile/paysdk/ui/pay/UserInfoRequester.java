/*
 * Sends three user-information requests for a phone verification flow: ask for an SMS code,
 * validate that code, and submit the user's details. Each method builds a string map, serializes
 * it with Gson, encrypts the JSON, posts it as the single data form field to the service URL plus
 * an endpoint path, and queues it on the shared RequestController with this instance as the error
 * listener. Each request kind has its own success listener, paired with its own callback field and
 * setter.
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
 * 该类用于向服务器发送用户信息，本类提供以下功能：<p>
 * 		1、向用户手机发送短信验证码----setSendCallback()<br>
 * 		2、验证短信验证码----setValidateCallback()<br>
 * 		3、向服务器发送本人信息----setCompleteCallback()<br>
 *
 */
public final class UserInfoRequester extends ErrorListener {

	/**
	 * The response callbacks below read these fields when a response arrives, so a callback set
	 * before that moment still applies. A null callback means the result is dropped.
	 */
	ResultListener<ApiResponse> sendCallback;

    /**
     * Set by setValidateCallback; paired with the validateBindPhoneCode request.
     */
    ResultListener<ApiResponse> validateCallback;

    /**
     * Set by setCompleteCallback; paired with the completeUserInfo request.
     */
    ResultListener<ApiResponse> completeCallback;

    /**
     * Each listener is created once per requester and given this instance, so every request of one
     * kind made through this object shares it.
     */
    private Listener<ApiResponse> sendListener = new SendPhoneCodeCallback(this);

    private Listener<ApiResponse> validateListener = new ValidatePhoneCodeCallback(this);

    private Listener<ApiResponse> completeListener = new CompleteUserInfoCallback(this);

	/**
	 * 设置发送短信验证码的回调
	 * @param listener 调用该函数后的回调函数
	 */
	public final void setSendCallback(final ResultListener<ApiResponse> listener) {
		sendCallback = listener;
		
	}

	public final void sendPhoneCode(final String mobilenum)  {
		
		Map<String, String> map = new HashMap<String, String>();
	    map.put("mobilenum",mobilenum);
        String param = new Gson().toJson(map);
        // The plain JSON, before encryption, goes to the debug log.
        LogUtil.logDebug(param);

        List<NameValuePair> deliParmsPair = new ArrayList<NameValuePair>();
        // The form carries one field, data, holding the encrypted JSON instead of separate
        // parameters.
        String preSendStr = CipherUtils.encrypt(param);
        deliParmsPair.add(new BasicNameValuePair("data", preSendStr));
        StringBuffer reqUrlStr = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl);
        // The path is appended directly, so serviceUrl must end with a slash, for example a base
        // ending in / yields .../user/sendPhoneValidateCode.do.
        reqUrlStr.append("user/sendPhoneValidateCode.do");
        
        SdkRequest request = new SdkRequest(reqUrlStr.toString(),
        		deliParmsPair, sendListener, this);
        // Success goes to sendListener; failures come back through this instance in its
        // ErrorListener role.
        RequestController.getInstance().send(request, this);
	}
	
	/**
	 * 验证短信验证码
	 * @param phoneNo 手机号
	 * @param smsCode 短信验证码
	 */
	public final void validateBindPhoneCode(final String phoneNo,final String smsCode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo",phoneNo);
	    map.put("smsCode",smsCode);
        // Example: phone 13800000000 and code 1234 give an object with phoneNo and smsCode;
        // HashMap does not fix key order, so the JSON order may vary.
        String param = new Gson().toJson(map);
        LogUtil.logDebug(param);

        List<NameValuePair> deliParmsPair = new ArrayList<NameValuePair>();
        String preSendStr = CipherUtils.encrypt(param);

        deliParmsPair.add(new BasicNameValuePair("data", preSendStr));
        StringBuffer reqUrlStr = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl);
        reqUrlStr.append("user/validateBindPhoneCode.do");
        SdkRequest request = new SdkRequest(reqUrlStr.toString(),
        		deliParmsPair, validateListener, this);
        RequestController.getInstance().send(request, this);
	}
	
	/**
	 * 向服务器发送本人信息
	 */
	public final void completeUserInfo(final String phoneNo,final String payPwd,final String payOrderId,final String smsCode,final String authPK) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo",phoneNo);
		map.put("payPwd",payPwd);
		map.put("payOrderId",payOrderId);
	    map.put("smsCode",smsCode);
	    map.put("authPK",authPK);
        // Unlike the other two requests, this payload is not written to the debug log.
        String param = new Gson().toJson(map);

        List<NameValuePair> deliParmsPair = new ArrayList<NameValuePair>();
        String preSendStr = CipherUtils.encrypt(param);

        deliParmsPair.add(new BasicNameValuePair("data", preSendStr));
        StringBuffer reqUrlStr = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl);
        reqUrlStr.append("user/completeUserInfo.do");
        SdkRequest request = new SdkRequest(reqUrlStr.toString(),
        		deliParmsPair, completeListener, this);
        // Success is routed to completeListener rather than the send or validate listeners.
        RequestController.getInstance().send(request, this);
	}
	

	public final void setValidateCallback(final ResultListener<ApiResponse> listener) {
		validateCallback = listener;
	}

	public final void setCompleteCallback(final ResultListener<ApiResponse> listener) {
		completeCallback = listener;
		
	}
}

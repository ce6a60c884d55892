/*
 * Sends two card-related requests for a pay order: an SMS send and a bank card query. Each builds
 * a GET URL from the service base URL, a path and one encrypted "data" parameter, then hands an
 * SdkRequest to the shared RequestController. Successes go to SmsResponseListener or
 * BankListResponseListener, which read smsCallback or bankCardCallback from this presenter; errors
 * go to the presenter itself as the ErrorListener.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response;
import com.mivaro.mobile.paysdk.config.EnvironmentUrls;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ErrorListener;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.session.request.SdkRequest;
import com.mivaro.mobile.paysdk.util.CipherUtils;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class BankCardPresenter extends ErrorListener {
	static final String TAG = BankCardPresenter.class.getSimpleName();
	/**
	 * BankListResponseListener calls this directly with no null check, so set it before calling
	 * queryBankCards.
	 */
	ResultListener<ApiResponse> bankCardCallback;
	ResultListener<ApiResponse> smsCallback;
	/**
	 * Both listeners are made once in the constructor and reused by every request this presenter
	 * sends.
	 */
	private Response.Listener<ApiResponse> smsListener;
	private Response.Listener<ApiResponse> bankCardListener;

	public BankCardPresenter() {
		this.smsListener = new SmsResponseListener(this);
		this.bankCardListener = new BankListResponseListener(this);
	}

	public final void setSmsCallback(ResultListener<ApiResponse> callback) {
		this.smsCallback = callback;
	}

	public final void sendSms(String payOrderId) {
		StringBuffer url = new StringBuffer();
		url.append(EnvironmentUrls.getInstance().serviceUrl);
		
		url.append("cashierSms/sendSDKSms.do?");
		Map map = new HashMap();
		map.put("payOrderId", payOrderId);
		// The parameter map goes through Gson and then CipherUtils.encrypt. The result is sent as
		// the single query parameter "data".
		url.append("data=" + CipherUtils.encrypt(new com.google.gson.Gson().toJson(map)));
		LogUtil.logDebug(url.toString());

		SdkRequest sr = new SdkRequest(url.toString(), this.smsListener, this);
		RequestController.getInstance().send(sr);
	}

	public final void queryBankCards(String payOrderId, String orderType) {
		StringBuffer url = new StringBuffer();
		url.append(EnvironmentUrls.getInstance().serviceUrl);
		// Same scheme as sendSms, with orderType added to the encrypted map.
		url.append("card/queryBankCards.do?");
		Map map = new HashMap();
		map.put("payOrderId", payOrderId);
		map.put("orderType", orderType);
		url.append("data=" + CipherUtils.encrypt(new com.google.gson.Gson().toJson(map)));
		LogUtil.logDebug(url.toString());

		SdkRequest sr = new SdkRequest(url.toString(), this.bankCardListener,
				this);
		RequestController.getInstance().send(sr);
	}

	public final void setBankCardCallback(ResultListener<ApiResponse> callback) {
		this.bankCardCallback = callback;
	}
}

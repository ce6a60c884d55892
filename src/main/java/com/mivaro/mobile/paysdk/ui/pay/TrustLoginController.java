/*
 * Runs the authentication step that prepares a payment, and an announcement lookup. authenticate
 * builds a JSON body from device details and the order fields in the given Bundle, RSA-encrypts it
 * and posts it; its listeners hand the result to prepareCallback. For one channel the post is sent
 * directly. For the others a trust login request goes first: TrustLoginInitListener marks
 * trustLoggedIn and calls authenticate again with the saved Bundle, while TrustLoginRetryListener
 * retries on errors using the static retryCount. getAnnouncement is independent and reports
 * through announcementCallback.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import android.os.Bundle;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivaro.mobile.paysdk.config.EnvironmentUrls;
import com.mivaro.mobile.paysdk.config.SdkSettings;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ErrorListener;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.session.request.SdkRequest;
import com.mivaro.mobile.paysdk.util.CipherUtils;
import com.mivaro.mobile.paysdk.util.DeviceInfo;
import com.mivaro.mobile.paysdk.util.RsaEncryptor;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TrustLoginController extends ErrorListener {
	static final String TAG = TrustLoginController.class.getSimpleName();
	/**
	 * Static, so one count is shared by every controller; the retry listener raises it and the
	 * init listener resets it to 0 after a successful trust login.
	 */
	static int retryCount = 0;
	Response.ErrorListener prepareErrorListener;
	Response.Listener<ApiResponse> prepareListener;
	ResultListener<ApiResponse> announcementCallback;
	private Response.Listener<ApiResponse> announcementListener;
	private Response.ErrorListener announcementErrorListener;
	/**
	 * Set only by the listeners: true after a successful trust login, false after it fails or
	 * retries run out. It decides whether authenticate starts with the trust login.
	 */
	boolean trustLoggedIn;
	/**
	 * Kept so the listeners can repeat authenticate with the same order data.
	 */
	Bundle requestBundle;
	Response.Listener<ApiResponse> trustInitListener;
	Response.ErrorListener trustInitErrorListener;
	ResultListener<ApiResponse> prepareCallback;

	/**
	 * All listeners are built once here and hold this controller, so each request they serve
	 * reports into its fields.
	 */
	public TrustLoginController(ResultListener<ApiResponse> callback) {
		this.trustLoggedIn = false;
		this.requestBundle = null;
		this.trustInitListener = new TrustLoginInitListener(this);
		this.trustInitErrorListener = new TrustLoginRetryListener(this);
		this.prepareErrorListener = new TrustLoginErrorListener(this);
		this.prepareListener = new PrepareResponseListener(this);
		this.announcementListener = new AnnouncementResponseListener(this);
		this.announcementErrorListener = new AnnouncementErrorListener(this);
		this.prepareCallback = callback;
	}

	/**
	 * Needs params with "orderInfo" and "orderType" strings; both are read on every call,
	 * including repeats from the listeners.
	 */
	public final void authenticate(Bundle params) {
		this.requestBundle = params;
		StringBuffer url = new StringBuffer();
		url.append(EnvironmentUrls.getInstance().serviceUrl);
		StringBuffer data = new StringBuffer();
		url.append("auth/authentication.do?");
		StringBuffer deviceInfo = new StringBuffer();
		Map map = new HashMap();
		map.put("deviceId", DeviceInfo.getDeviceId());
		map.put("IMSI", DeviceInfo.getSubscriberId());
		map.put("serialNumber", DeviceInfo.getSerialNumber());
		map.put("simSerialNumber", DeviceInfo.getSimSerialNumber());
		map.put("wlanMacAddress", DeviceInfo.getMacAddress());
		map.put("deviceName", DeviceInfo.getModel());
		map.put("deviceSysVersion", new StringBuilder(String.valueOf(DeviceInfo
				.getSdkVersion())).toString());
		// Gson serialises a HashMap, so the key order in this JSON is not fixed.
		String str = new Gson().toJson(map);
		LogUtil.logDebug(str);
		deviceInfo.append("\"deviceInfo\":" + str);
		LogUtil.logDebugTagged("deviceInfo", deviceInfo.toString());

		// The request body is built by hand by string concatenation. orderInfo is quoted as a JSON
		// string; orderType is inserted as a raw value between quotes.
		data.append("{" + deviceInfo.toString() + ",");
		// JSONObject.quote escapes the order info, so quotes or backslashes inside it keep the
		// body valid JSON.
		data.append("\"orderInfo\":" + JSONObject.quote(params.getString("orderInfo")) + ",");
		data.append("\"orderType\":\"" + params.getString("orderType") + "\",");
		data.append("\"platformType\":\"02\",");
		// A new random client key goes into each body, so repeated calls send different keys.
		data.append("\"clientKey\":\"" + CipherUtils.generateRandomKey()
				+ "\"}");

		SdkRequest sr = null;
		Map<String, String> hashMap = new HashMap<String, String>();
		// For this one channel there is no trust login step, and errors go to
		// TrustLoginErrorListener.
		if ("易付宝钱包"
				.equals(SdkSettings.getInstance().getChannel().getLabel())) {
			try {
				// The body is RSA-encrypted with the environment public key; SdkRequest URL-encodes
				// it as UTF-8 for the "data" form field.
				String content = RsaEncryptor.encryptByPublicKey(data.toString(), EnvironmentUrls.getInstance().publicKey);
				hashMap.put("data", content);
				LogUtil.logDebug("url=" + url.toString());
				// Errors on this path go to TrustLoginErrorListener, which does not retry.
				sr = new SdkRequest(url.toString(), hashMap, this.prepareListener,
						this.prepareErrorListener);
			} catch (Exception e) {
				LogUtil.logError(e.toString());
			}
		} else {
			// Without a trust login yet, run it first; its listener calls authenticate again.
			if (!this.trustLoggedIn) {
				StringBuffer targetUrl = new StringBuffer();
				targetUrl.append(EnvironmentUrls.getInstance().serviceUrl).append(
						"auth/trustLoginInit.do");
				Map<String, String> trustLoginParams = new HashMap<String, String>();
				// The trust login request goes to the login URL; targetUrl points it at the trust
				// login init path on the service URL.
				trustLoginParams.put("targetUrl", targetUrl.toString());
				String path = EnvironmentUrls.getInstance().loginUrl;
				trustLoginParams.put("mode", "restrict");
				trustLoginParams.put("sysCode", "epp");
				SdkRequest loginRequest = new SdkRequest(path, trustLoginParams,
						this.trustInitListener, this.trustInitErrorListener);
				// Returns before the authentication post, which is made only when
				// TrustLoginInitListener calls authenticate again.
				RequestController.getInstance().send(loginRequest, this);
				return;
			}

			try {
				String content = RsaEncryptor.encryptByPublicKey(data.toString(), EnvironmentUrls.getInstance().publicKey);
				hashMap.put("data", content);
				LogUtil.logDebug("url=" + url.toString());
				// Errors here use the retry listener, so a failed authentication post also counts
				// toward the three attempts and can restart authenticate.
				sr = new SdkRequest(url.toString(), hashMap, this.prepareListener,
						this.trustInitErrorListener);
			} catch (Exception e) {
				LogUtil.logError(e.toString());
			}
		}
		RequestController.getInstance().send(sr, this);
	}

	public final void setAnnouncementCallback(ResultListener<ApiResponse> callback) {
		this.announcementCallback = callback;
	}

	/**
	 * Unlike the bank card calls, the encrypted data goes in a form body as a name-value pair
	 * rather than in the URL.
	 */
	public final void getAnnouncement(String orderType) {
		Map map = new HashMap();
		map.put("orderType", orderType);
		String json = new Gson().toJson(map);
		LogUtil.logDebug(json);
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		String cipherData = CipherUtils.encrypt(json);
		data.add(new BasicNameValuePair("data", cipherData));
		String url = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl).append(
				"common/getAnnouncement.do").toString();
		SdkRequest sr = new SdkRequest(url, data, this.announcementListener,
				this.announcementErrorListener);
		RequestController.getInstance().send(sr, this);
	}
}

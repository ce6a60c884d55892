/*
 * Builds the app's server requests. Each method joins an AppConfig base URL and path, assembles
 * name-value parameters and hands them to this instance's NetworkClient, returning the response
 * text unparsed: null or "" on failure, as NetworkClient returns. The session lives in that
 * client's cookie store, so login, the cookie-sharing methods and logout act on one session only
 * when called on the same BusinessApi. onLoginSuccess copies those cookies to WebView and the
 * payment SDK, and logout clears them. Many methods are aliases that forward to another method
 * unchanged.
 */
package com.mivaro.mobile.businesshall.core.http;

import android.text.TextUtils;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class BusinessApi {

	/**
	 * Owns the cookie store for this instance; a second BusinessApi gets a separate client with no
	 * shared cookies.
	 */
	private NetworkClient client;	

	public BusinessApi() {
		client = new NetworkClient();
	}

	/**
	 * A GET with the area id as the city query parameter; getCityList hits the same path with no
	 * parameter.
	 */
	public final String queryCity(final String areaId) {
		String url = new StringBuilder(String.valueOf(AppConfig.baseUrl)).append(AppConfig.queryCityPath)
				.toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("city",areaId));
		
		return client.getWithParams(params,url);
	}

	public final String validateRandCode(String phoneNumber, String randCode) {
		String url = new StringBuilder(String.valueOf(AppConfig.baseUrl)).append(AppConfig.validateCodePath)
				.toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
		params.add(new BasicNameValuePair("randCode", randCode));
		// Type 5 is the same value sendCheckCode sends with the phone number.
		params.add(new BasicNameValuePair("type", "5"));

		return client.postForm(params, url);
	}

	/**
	 * POSTs the credentials to the passport login path. The client form-encodes the body, so the
	 * service URL built below is escaped as a single value.
	 */
	public final String login(String loginName, String loginPass, String uuid,
			String yzm) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("jsonViewType", "true"));
		params.add(new BasicNameValuePair("username", loginName));
		params.add(new BasicNameValuePair("password", loginPass));
		params.add(new BasicNameValuePair("uuid", uuid));
		
		// TextUtils.isEmpty treats null and "" alike, so both leave verifyCode out of the request.
		if(!TextUtils.isEmpty(yzm)){
			params.add(new BasicNameValuePair("verifyCode", yzm));
		}
		
		params.add(new BasicNameValuePair("service", new StringBuilder(
				String.valueOf(AppConfig.authUrl)).append("?targetUrl=").append(AppConfig.baseUrl)
				.append(AppConfig.queryBindPhoneNumPath).toString()));

		return client.postForm(params, new StringBuilder(
				String.valueOf(AppConfig.passportBaseUrl)).append(AppConfig.loginPath).toString());
	}
																																					
	/**
	 * Takes url first, the reverse of NetworkClient.getWithParams(params, url).
	 */
	public final String getWithParams(String url, List<NameValuePair> params) {

		return client.getWithParams(params,url);
	}
	
	/**
	 * The WebView step removes all WebView cookies before copying, so calling this with an empty
	 * store leaves WebView without cookies. It also blocks the calling thread for about 200 ms.
	 */
	public final void shareSessionCookies(){
		
		//同步Cookie到WebView的CookieManager
		client.syncCookiesToWebView();
		
		//将Cookie交给支付SDK
		client.persistCookies();
	}

	/**
	 * 登录成功：会话Cookie交给WebView和支付SDK
	 */
	public final void onLoginSuccess() {
		shareSessionCookies();
	}

	/**
	 * update and reset do exactly what onLoginSuccess does. reset re-shares the current cookies
	 * and does not clear them; clearCookies does that.
	 */
	public final void update() {
		shareSessionCookies();
	}

	public final void reset() {
		shareSessionCookies();
	}

	/**
	 * 登录时保存的会员编号
	 */
	public final String getUserId() {
		// Read from preferences, so the result does not depend on the client's cookies, and logout
		// does not change it.
		return PreferenceHelper.getString(PreferenceHelper.KEY_USER_ID);
	}

	public final String sendCheckCode(String phoneNumber) {
		String url = new StringBuilder(String.valueOf(AppConfig.baseUrl)).append(
				AppConfig.sendCheckCodePath).toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
		params.add(new BasicNameValuePair("type", "5"));

		return this.client.postForm(params, url);
	}

	/**
	 * randCode is sent as the password field, and register(phoneNumber, password) forwards its
	 * password here. accountCreatedChannel is a fixed value.
	 */
	public final String registerAccount(String phoneNumber, String randCode) {
		String url = new StringBuilder(String.valueOf(AppConfig.baseUrl)).append(AppConfig.registerPath)
				.toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
		params.add(new BasicNameValuePair("accountCreatedChannel",
				"208000200040"));
		params.add(new BasicNameValuePair("password", randCode));

		return this.client.postForm(params, url);
	}

	public final void clearCookies() {
		client.clearAllCookies();
	}

	public final String queryPptv() {
		String url =  new StringBuilder(String.valueOf(AppConfig.baseUrl)).append(AppConfig.queryPptvPath)
				.toString();

		// With a null list the GET URL ends in "?" and carries no parameters.
		return this.client.getWithParams(null, url);
	}

	/**
	 * Sent as a GET although it creates a reply. custNo comes from preferences under KEY_CUSTNUM
	 * rather than from an argument, and the path is a literal, not an AppConfig field.
	 */
	public final String insertReply(String topicId, String content) {
		String url = new StringBuilder(String.valueOf(AppConfig.baseUrl)).append(
				"/netmc-web/topic/private/insertReply.do").toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("topicId", topicId));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("custNo", PreferenceHelper
				.getString(PreferenceHelper.KEY_CUSTNUM)));

		return this.client.getWithParams(params, url);
	}

	public final String getServiceConfig() {
		String url = new StringBuilder(String.valueOf(AppConfig.baseUrl)).append(AppConfig.serviceConfigPath).toString();

		return this.client.getWithParams(null, url);
	}
	
	/**
	 * Uses the absolute checkUpdateUrl rather than baseUrl, and sends versionCode as its decimal
	 * string.
	 */
	public final String getAppVersionInfo(){
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("packageName", SMBHApplication
				.getInstance().getPackageName()));
		params.add(new BasicNameValuePair("versionCode", String
				.valueOf(SMBHApplication.getInstance().getVersionCode())));
		
		return this.client.getWithParams(params, AppConfig.checkUpdateUrl);
	}
	
	/**
	 * POSTs fixed platform, app and region values, with empty districtId and storeId, to the
	 * absolute messageReadUrl.
	 */
	public final String getPushMessages(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("platform", "2"));
		params.add(new BasicNameValuePair("appId", "2"));
		params.add(new BasicNameValuePair("provinceId", "100"));
		params.add(new BasicNameValuePair("cityId", "1000"));
		params.add(new BasicNameValuePair("districtId", ""));
		params.add(new BasicNameValuePair("storeId", ""));

		return this.client.postForm(params, AppConfig.messageReadUrl);
	}

	/**
	 * checkUpdate, requestCheckUpdate and the methods below forward unchanged. register is
	 * overloaded: two arguments register an account, four arguments log in.
	 */
	public final String checkUpdate() {
		return getAppVersionInfo();
	}

	public final String requestCheckUpdate() {
		return getAppVersionInfo();
	}

	public final String checkVerifyCode(String phoneNumber, String randCode) {
		return validateRandCode(phoneNumber, randCode);
	}

	public final String getVerifyCode(String phoneNumber) {
		return sendCheckCode(phoneNumber);
	}

	public final String register(String phoneNumber, String password) {
		return registerAccount(phoneNumber, password);
	}

	/**
	 * 注册成功后以新账号登录，参数同login
	 */
	public final String register(String loginName, String loginPass, String uuid, String yzm) {
		return login(loginName, loginPass, uuid, yzm);
	}

	public final String getPrerogativeInfo() {
		return queryPptv();
	}

	/**
	 * 查询城市列表
	 */
	public final String getCityList() {
		String url = new StringBuilder(String.valueOf(AppConfig.baseUrl)).append(AppConfig.queryCityPath)
				.toString();

		return this.client.getWithParams(null, url);
	}

	/**
	 * 查询城市的网点，city作为GET参数发送
	 */
	public final String getStoreList(String city) {
		String url = new StringBuilder(String.valueOf(AppConfig.baseUrl)).append(AppConfig.queryStorePath)
				.toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("city", city));

		return this.client.getWithParams(params, url);
	}

	/**
	 * 主动退出登录：在后台请求passport退出接口，然后清除两处Cookie
	 */
	public final void logout() {
		// Returns at once. The thread sends the logout GET first, while the session cookies still
		// exist, then clears both cookie stores whatever the response, since executeGet turns
		// exceptions into "". Just after logout returns, the cookies may still be present.
		new Thread(new Runnable() {
			@Override
			public void run() {
				client.getWithParams(null, new StringBuilder(String.valueOf(AppConfig.passportBaseUrl))
						.append(AppConfig.logoutPath).toString());
				clearCookies();
			}
		}).start();
	}
}

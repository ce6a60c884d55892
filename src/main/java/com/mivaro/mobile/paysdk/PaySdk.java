/*
 * Holds the host Application and the host's login CookieStore in static fields; init must run
 * before getContext, and setCookieStore must run before getHttpClient when requests need the host
 * session.
 */
package com.mivaro.mobile.paysdk;

import android.app.Application;
import android.content.Context;

import com.mivaro.mobile.paysdk.net.http.HttpClientFactory;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 支付SDK入口: 保存宿主应用与登录会话的cookie
 */
public final class PaySdk {
	private static Application application;
	private static CookieStore cookieStore;

	private PaySdk() {
	}

	/** 宿主应用启动时调用 */
	public static void init(Application app) {
		application = app;
	}

	/** 宿主登录成功后传入其会话cookie */
	public static void setCookieStore(CookieStore store) {
		cookieStore = store;
	}

	public static Application getApplication() {
		return application;
	}

	public static Context getContext() {
		// Throws NullPointerException when init has not run yet.
		return application.getApplicationContext();
	}

	/** 带宿主会话cookie的HttpClient */
	public static DefaultHttpClient getHttpClient() {
		// A new client is built on each call, and the same CookieStore object is installed on
		// each, so all SDK clients share the host session cookies; with no store set, the client
		// keeps its own default store.
		DefaultHttpClient client = HttpClientFactory.createHttpClient();
		if (cookieStore != null) {
			client.setCookieStore(cookieStore);
		}
		return client;
	}
}

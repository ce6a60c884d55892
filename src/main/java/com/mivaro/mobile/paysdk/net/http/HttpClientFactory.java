/*
 * Builds a new Apache HttpClient for every call. Plain HTTP is registered on port 80 and HTTPS on
 * port 443, with the HTTPS sockets made by a fresh TlsSocketFactory. The client gets shared
 * connection params, and the device's APN proxy is used when one is set. A thread-safe connection
 * manager lets one returned client serve several threads.
 */
package com.mivaro.mobile.paysdk.net.http;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.util.DeviceInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HttpClient工厂
 */
public final class HttpClientFactory {

	public static final DefaultHttpClient createHttpClient() {
		// 默认支持http和https
		SchemeRegistry schemeRegistry = new SchemeRegistry();

		PlainSocketFactory plainSocketFactory = PlainSocketFactory
				.getSocketFactory();
		schemeRegistry.register(new Scheme("http", plainSocketFactory, 80));
		// Each client gets its own TlsSocketFactory, so SSL contexts are not shared between
		// clients.
		schemeRegistry.register(new Scheme("https", new TlsSocketFactory(),
				443));

		// 创建httpClinet的必要参数设置
		HttpParams httpParams = new BasicHttpParams();
		
		// Turns off the stale-connection check before each request.
		HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
		// 8192-byte socket buffer; redirects are followed and cookies use browser-compatible
		// rules.
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpClientParams.setRedirecting(httpParams, true);
		HttpClientParams.setCookiePolicy(httpParams,
				CookiePolicy.BROWSER_COMPATIBILITY);
		// Request bodies are sent at once, without an Expect: 100-continue wait.
		HttpProtocolParams.setUseExpectContinue(httpParams, false);

		// Needs PaySdk.getApplication() to be set before this call.
		String proxyHost = DeviceInfo.getApnProxyHost(PaySdk.getApplication().getBaseContext());
		if (!TextUtils.isEmpty(proxyHost)) {
			// The proxy port is fixed at 80 whatever the APN says.
			HttpHost httpHost = new HttpHost(proxyHost, 80);
			httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
		} else {
			// 去除原有的代理设置
			httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
		}
		
		ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);

		return new DefaultHttpClient(conMgr, httpParams);
	}

}

/*
 * Wraps one Apache DefaultHttpClient with a pooled, thread-safe connection manager and a cookie
 * store that holds the session. GETs flow getWithParams → executeGet and POSTs flow postForm →
 * executePost → executePostWithRetry, and both end in parseResponse. That method decodes a 200
 * body, answers a login-flag header with a fixed not-logged-in JSON, and re-requests redirects.
 * Callers get the body text, null for other statuses or an unreadable body, or "" when the request
 * throws. syncCookiesToWebView, persistCookies and clearAllCookies share, hand out and empty the
 * cookie store.
 */
package com.mivaro.mobile.businesshall.core.http;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.network.http.GzipHttpEntity;
import com.mivaro.mobile.businesshall.core.network.http.TlsSocketFactory;
import com.mivaro.mobile.paysdk.PaySdk;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public final class NetworkClient {
	
	/**
	 * Static, so each new NetworkClient replaces the single instance shared by all clients.
	 */
	private static ResponseCache responseCache = null;
	private final DefaultHttpClient httpClient;
	/**
	 * One counter per client, read and reset by executePostWithRetry for whichever POST is running
	 * on this instance.
	 */
	private int retryCount = 0;
	/**
	 * Registered on httpClient in the constructor. It governs retries inside each execute call,
	 * beneath the extra POST attempts that retryCount counts.
	 */
	private HttpRequestRetryHandler retryHandler = new NetworkRetryHandler(this);

	public NetworkClient() {
		SchemeRegistry sr = new SchemeRegistry();
		SocketFactory sf4http = PlainSocketFactory.getSocketFactory();
		// Plain sockets on port 80 for http, and TlsSocketFactory on port 443 for https.
		sr.register(new Scheme("http", sf4http, 80));
		sr.register(new Scheme("https", new TlsSocketFactory(), 443));

		HttpParams params = new BasicHttpParams();
		// Allows up to 20 pooled connections per route. With stale checking off, a reused
		// connection is not probed first, so one the server has closed fails on use and reaches
		// the retry handler.
		ConnManagerParams.setMaxConnectionsPerRoute(params,
				new ConnPerRouteBean(20));
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, NetworkConfig.connectTimeout);
	    HttpConnectionParams.setSoTimeout(params, NetworkConfig.socketTimeout);
	    HttpConnectionParams.setSocketBufferSize(params, NetworkConfig.bufferSize);
	    
	    // Waits at most 10 s (10 * 1000 ms) for a free pooled connection before the request fails.
	    ConnManagerParams.setTimeout(params, 10 * 1000L);
		HttpClientParams.setRedirecting(params, true);
		// Cookies from every response are kept in httpClient's store and sent on later requests,
		// and the cookie methods below read that store.
		HttpClientParams.setCookiePolicy(params,
				CookiePolicy.BROWSER_COMPATIBILITY);

		ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
				sr);
		httpClient = new DefaultHttpClient(cm, params);
		// Expect: 100-continue is off, so a POST sends its body with the headers without waiting
		// for a 100 response.
		HttpProtocolParams
				.setUseExpectContinue(httpClient.getParams(), false);
		
		httpClient.setHttpRequestRetryHandler(this.retryHandler);

		responseCache = new ResponseCache();

	}

	private String parseResponse(HttpResponse response, String httpMethod) {

		String statusCode = "" + response.getStatusLine().getStatusCode();
		if (response.getStatusLine().getStatusCode() == 200) {
			HttpEntity rawEntity = response.getEntity();
			if (rawEntity != null) {
				HttpEntity entity;
				Header header = rawEntity.getContentEncoding();
				// A body marked gzip in Content-Encoding is wrapped so that reading it
				// decompresses.
				if ((header != null) && (header.getValue() != null)
						&& (header.getValue().contains("gzip"))) {
					entity = new GzipHttpEntity(rawEntity);
				} else
					entity = rawEntity;
					// Only the assignment above belongs to the else; this line and the rest run
					// for gzip and plain bodies alike.
					String charset = EntityUtils.getContentCharSet(entity);
					// When a passport.login.flag header is present, the body is left unread and a
					// fixed JSON with errorCode common.2.userNotLoggedIn is returned in its place.
					if (response.getLastHeader("passport.login.flag") != null)
						return "{\"@code\":\"1\",\"@desc\":\"用户未登录\",\"xml\":{\"@errorCode\":\"common.2.userNotLoggedIn\"}}";
					// Without a charset in Content-Type, the body is decoded as UTF-8.
					if (charset == null || charset.length() == 0) {
						charset = "UTF-8";
					}
					try {
						return new String(EntityUtils.toByteArray(entity), charset);
					} catch (Exception e) {
						// A read or decode failure returns null, the same as an unhandled status.
						return null;
					}
			}
		} else if (response.getStatusLine().getStatusCode() == 302
				|| response.getStatusLine().getStatusCode() == 301) {
			// A 301 or 302 is requested again at its Location with the same method. The new
			// HttpPost carries no form body, and each further redirect recurses through
			// executePost or executeGet.
			Header locationHeader = response.getLastHeader("Location");
			String location = locationHeader.getValue();
			if (httpMethod.equals("POST")) {
				HttpPost httpPost = new HttpPost(location);
				return executePost(httpPost);
			} else if (httpMethod.equals("GET")) {
				HttpGet httpget = new HttpGet(location);
				return executeGet(httpget, location);
			}
		}

		// Reached for a 200 with no entity and for every status other than 200, 301 and 302.
		return null;
	}

	private String executeGet(HttpGet httpget, String url) {
		String response = "";
		if (httpget == null) {
			return response;
		}

		// 缓存查找始终为空，请求总是发往网络
		String ret = "";
		if (!TextUtils.isEmpty(ret)) {
			Log.d("Caller", "Caller.get [cached] " + url);
			response = ret;
		} else {
			// Asks for gzip, which parseResponse unwraps, and sends the same iPhone User-Agent
			// that executePost uses.
			httpget.addHeader("Accept-Encoding", "gzip");
			httpget.addHeader(
					"User-Agent",
					"Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16");
			try {
				HttpResponse httpResponse = httpClient.execute(httpget);
				response = parseResponse(httpResponse, "GET");
				// A body parseResponse left unread (not-logged-in, error status) is read to its end,
				// which gives the connection back to the pool.
				if (httpResponse.getEntity() != null) httpResponse.getEntity().consumeContent();
			} catch (Exception e) {
				// A thrown exception gives "", which callers can tell apart from the null that
				// parseResponse returns for an unhandled status.
				response = "";
			}

		}

		return response;
	}

	private String executePost(HttpPost httpPost) {
		String response = "";
		if (httpPost == null) {
			return response;
		}

		httpPost.addHeader("Accept-Encoding", "gzip");
		httpPost.addHeader(
				"User-Agent",
				"Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16");
		response = executePostWithRetry(httpPost);

		return response;
	}

	/**
	 * An exception before the request was fully sent (e.g. no connection) triggers up to 2 more
	 * calls, so 3 attempts in all, each also retried by NetworkRetryHandler. A request already sent
	 * may have been processed by the server and is not sent again. retryCount returns to 0 on
	 * success or after the last failure, which then returns "".
	 */
	private String executePostWithRetry(HttpPost httpPost) {
		String response = "";
		// A new context for each call, so HTTP_REQ_SENT below reflects only this attempt.
		HttpContext context = new BasicHttpContext();
		try {
			HttpResponse resp = httpClient.execute(httpPost, context);
			response = parseResponse(resp, "POST");
			// As in executeGet: an unread body (not-logged-in, error status, redirect) still holds
			// its pooled connection until read.
			if (resp.getEntity() != null) resp.getEntity().consumeContent();
			retryCount = 0;
		} catch (Exception e) {
			// HttpClient sets HTTP_REQ_SENT to true once the request is fully written. Any other
			// value, including null for a failure before sending, allows another attempt.
			if (retryCount < 2 && !Boolean.TRUE.equals(context.getAttribute(ExecutionContext.HTTP_REQ_SENT))) {
				retryCount++;
				response = executePostWithRetry(httpPost);
			} else {
				retryCount = 0;
			}
		}

		return response;
	}

	public final String postForm(List<NameValuePair> formParams,
			final String url) {
		HttpPost httpPost = RequestBuilder.buildPost(formParams, url);
		String response = executePost(httpPost);
		return response;
	}

	/**
	 * Replaces every WebView cookie with this client's cookies; because removeAllCookie runs
	 * first, an empty store leaves WebView with none. Each cookie is set as name=value under its
	 * domain only, without path, expiry or secure flag, and a fixed partnerType cookie is set
	 * again for every domain.
	 */
	public final void syncCookiesToWebView() {

		CookieSyncManager manager = CookieSyncManager
				.createInstance(SMBHApplication.getInstance());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();

		List<Cookie> cookies = this.httpClient.getCookieStore().getCookies();
		for (Cookie cookie : cookies) {
			String url = cookie.getDomain();
			String key = cookie.getName();
			String value = cookie.getValue();
			String cookieString = new StringBuffer(key).append("=")
					.append(value).toString();
			cookieManager.setCookie(url, cookieString);
			cookieManager.setCookie(url, "partnerType=SN_ANDROID");
		}
		// After requesting the sync, the calling thread blocks for 200 ms, including the main
		// thread when called from it.
		manager.sync();

		try {
			Thread.sleep(200);
		} catch (Exception e) {
			e.printStackTrace();
			e.getMessage();
		}
	}

	public final String getWithParams(List<NameValuePair> params, String url) {

		// A null list becomes empty, so the URL still ends with "?". Values are UTF-8
		// form-encoded: city "A B" gives url?city=A+B.
		List<NameValuePair> pms = params;
		if (params == null) {
			pms = new ArrayList<NameValuePair>();
		}
		StringBuffer sb = new StringBuffer(url).append("?").append(
				URLEncodedUtils.format(pms, "UTF-8"));
		String fullurl = sb.toString();

		HttpGet httpGet = new HttpGet(fullurl);

		// The bare url, without the query, goes to executeGet, which uses it only in a log line.
		return executeGet(httpGet, url);
	}
	
	/**
	 * Empties this client's store, which is the same store object persistCookies passes on, and
	 * every WebView cookie, then syncs and blocks for 100 ms.
	 */
	public final void clearAllCookies(){
		
		httpClient.getCookieStore().clear();
		
		CookieSyncManager manager = CookieSyncManager
				.createInstance(SMBHApplication.getInstance());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();
		manager.sync();

		try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
			e.getMessage();
		}
	}
	
	public final void persistCookies(){
		// Passes this client's CookieStore object itself to the payment SDK.
		PaySdk.setCookieStore(httpClient.getCookieStore());
	}
}

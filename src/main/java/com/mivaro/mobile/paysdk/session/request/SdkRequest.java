/*
 * Volley JSON request for SDK API calls that parses every response into ApiResponse. The
 * constructors build a GET with no parameters, a GET with URL-encoded query parameters, or a
 * form-encoded POST from a map, and all use a 120-second timeout with no retries. While parsing,
 * the response headers are scanned for login markers. Either marker broadcasts an exit intent and
 * dispatches NEEDLOGON through UserSession. The login flag also makes the result an ApiResponse
 * with success cleared, instead of the parsed body.
 */
package com.mivaro.mobile.paysdk.session.request;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承于volley的JsonRequest，解析接口返回的数据；
 * 响应头中带有登录失效标记时，广播退出并回调NEEDLOGON
 */
public final class SdkRequest extends JsonRequest<ApiResponse> {
    /**
     * Returned by getBodyContentType in place of JsonRequest's JSON type, because POST bodies are
     * form-encoded by encodeParams.
     */
    private static final String CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");

    private SdkRequest(int method, String url, String requestBody, Response.Listener<ApiResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        LogUtil.logInfoTagged("volley request url", url);
        // 120 s initial timeout, zero retries and backoff 1.0, so a timed-out request fails at
        // once with a TimeoutError and is never sent again.
        setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
    }

    public SdkRequest(String url, Response.Listener<ApiResponse> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, "", listener, errorListener);
    }

    public SdkRequest(String url, List<NameValuePair> list, Response.Listener<ApiResponse> listener, Response.ErrorListener errorListener) {
        // Example: url "a/b" with pairs x=1 and y="z z" gives "a/b?x=1&y=z+z", since
        // URLEncodedUtils encodes a space as +; an empty list still appends a bare "?".
        this(new StringBuilder(url).append("?").append(URLEncodedUtils.format(list, "UTF-8")).toString(), listener, errorListener);
    }

    public SdkRequest(String url, Map<String, String> map, Response.Listener<ApiResponse> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, encodeParams(map), listener, errorListener);
    }

    /**
     * Returns null for a null or empty map, so the POST then goes out with no body. Keys and
     * values go through Uri.encode, so {"a":"1 2"} becomes "a=1%202". Pairs follow the map's
     * iteration order and are joined by '&'.
     */
    private static String encodeParams(Map<String, String> map) {
        if (map == null || map.size() <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            stringBuilder.append(Uri.encode(entry.getKey()));
            stringBuilder.append('=');
            stringBuilder.append(Uri.encode(entry.getValue()));
            if (it.hasNext()) {
                stringBuilder.append('&');
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The exit broadcast is sent before the callback sees NEEDLOGON; this runs once for each
     * matching header in a response.
     */
    private static void forceLogout() {
        PaySdk.getContext().sendBroadcast(new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT"));
        UserSession.getInstance().setResult(LoginStatus.NEEDLOGON);
        UserSession.getInstance().dispatch();
    }

    @Override
    protected final Response<ApiResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset from Content-Type; an unsupported charset throws
            // UnsupportedEncodingException, which is returned as a ParseError.
            String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            LogUtil.logDebugTagged("volley network result", str);
            boolean needLogin = false;
            // Header names must match exactly, case included. Both markers call forceLogout, but
            // only passport.login.flag skips body parsing; a response with only the
            // session-timeout header is still parsed normally.
            for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                if (entry.getKey().equals("passport.login.flag")) {
                    LogUtil.logDebug("passport need login  ");
                    needLogin = true;
                    forceLogout();
                }
                if (entry.getKey().equals("sdk.session.timeout")) {
                    forceLogout();
                }
            }
            ApiResponse apiResponse = new ApiResponse();
            if (needLogin) {
                // With the login flag the body is not parsed at all, so a non-JSON body cannot
                // cause a ParseError here and the listener receives an ApiResponse with success
                // cleared.
                apiResponse.clearSuccess();
            } else {
                // A body that is not a JSON object throws JSONException and reaches the error
                // listener as a ParseError.
                apiResponse = new ApiResponse(new JSONObject(str));
            }
            return Response.success(apiResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public final String getBodyContentType() {
        return CONTENT_TYPE;
    }
}

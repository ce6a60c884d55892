/*
 * Volley HttpStack that turns a Volley Request into an Apache HttpClient request and runs it on
 * the client given to the constructor. performRequest picks the method and body, adds a
 * browser-style User-Agent, then applies Volley's extra headers and then the request's own
 * headers. It sets 120-second connect and read timeouts before executing. RequestController
 * creates the instance, around PaySdk's client.
 */
package com.mivaro.mobile.paysdk.session.request;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;

/**
 * 基于HttpClient的volley HttpStack实现
 */
public final class HttpClientStack implements HttpStack {
    /**
     * Supplied once and shared by every request this stack runs; this class neither creates nor
     * closes it.
     */
    protected final HttpClient httpClient;

    public HttpClientStack(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Used only for POST and PUT; a null body leaves the request with no entity, so only the
     * Content-Type header describes it.
     */
    private static void setBody(HttpEntityEnclosingRequestBase entityRequest,
                                Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body != null) {
            entityRequest.setEntity(new ByteArrayEntity(body));
        }
    }

    /**
     * setHeader replaces any header of the same name already on the request, so the order of the
     * calls to this method decides which value wins.
     */
    private static void addHeaders(HttpUriRequest request,
                                   Map<String, String> headers) {
        Iterator<String> keys = headers.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = headers.get(key);
            request.setHeader(key, value);
        }
    }

    /**
     * 按请求方法组装Header和Body,并由httpClient执行
     */
    @Override
    public final HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        HttpUriRequest httpRequest;
        switch (request.getMethod()) {
            // Legacy method: whether getPostBody returns bytes decides between GET and POST, and
            // POST uses the legacy post content type.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody == null) {
                    httpRequest = new HttpGet(request.getUrl());
                    break;
                } else {
                    httpRequest = new HttpPost(request.getUrl());
                    httpRequest.addHeader("Content-Type", request.getPostBodyContentType());
                    ((HttpPost) httpRequest).setEntity(new ByteArrayEntity(postBody));
                    break;
                }
            // GET and DELETE send no body, even if the request has one.
            case Request.Method.GET:
                HttpGet httpGet = new HttpGet(request.getUrl());
                httpRequest = httpGet;
                break;
            case Request.Method.POST:
                HttpPost stringHttpPost = new HttpPost(request.getUrl());
                httpRequest = stringHttpPost;
                stringHttpPost.addHeader("Content-Type", request.getBodyContentType());
                setBody(stringHttpPost, request);
                break;
            case Request.Method.PUT:
                HttpPut httpPut = new HttpPut(request.getUrl());
                httpRequest = httpPut;
                httpPut.addHeader("Content-Type", request.getBodyContentType());
                setBody(httpPut, request);
                break;
            case Request.Method.DELETE:
                HttpDelete httpDelete = new HttpDelete(request.getUrl());
                httpRequest = httpDelete;
                break;
            // Any other Volley method, such as HEAD or PATCH, fails here before any network work
            // is done.
            default:
                throw new IllegalStateException("Unknown request method.");
        }
        // Added before the other headers, so a User-Agent in additionalHeaders or getHeaders
        // replaces this one through setHeader.
        httpRequest
                .addHeader(
                        "User-Agent",
                        "Mozilla/5.0(Linux; U; Android "
                                + Build.VERSION.RELEASE
                                + "; "
                                + Locale.getDefault().getLanguage()
                                + "; "
                                + Build.MODEL
                                + ") AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        addHeaders(httpRequest, additionalHeaders);
        // Request headers are applied last, so on a name clash they override Volley's additional
        // headers.
        addHeaders(httpRequest, request.getHeaders());
        // 120000 ms is two minutes for both connecting and waiting for data, the same as the
        // timeout SdkRequest gives Volley.
        HttpConnectionParams.setConnectionTimeout(httpRequest.getParams(), 120000);
        HttpConnectionParams.setSoTimeout(httpRequest.getParams(), 120000);
        LogUtil.logDebug("execute HttpRequest");
        return this.httpClient.execute(httpRequest);
    }
}

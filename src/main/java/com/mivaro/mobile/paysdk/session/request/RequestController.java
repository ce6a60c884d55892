/*
 * Lazily created process-wide entry point that owns one Volley RequestQueue backed by
 * HttpClientStack. send tags a request and adds it to the queue, and cancel drops requests by tag.
 * The queue is built on first use from PaySdk's context and HttpClient, so PaySdk must be ready
 * before the first send or getQueue call.
 */
package com.mivaro.mobile.paysdk.session.request;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.config.SdkSettings;

import org.apache.http.client.HttpClient;

/**
 * 一、实现了单例模式，返回instance对象,并且持有对象httpClient和queue. 二、将每次的request加入队列中
 */
public final class RequestController {
    private static RequestController instance = null;

    private static HttpClient httpClient;

    private RequestQueue queue;

    public static synchronized RequestController getInstance() {
        if (instance == null) {
            instance = new RequestController();
            // Copied only when the singleton is created; changing the log setting later does not
            // change Volley's debug flag.
            VolleyLog.DEBUG = SdkSettings.getInstance().isLogEnabled();
        }
        return instance;
    }

    /**
     * 将request加入到队列中
     */
    private <T> void addToQueue(Request<T> request, Object tag) {
        request.setTag(tag);
        getQueue().add(request);
    }

    public final <T> void send(Request<T> request) {
        // Every untagged send shares this tag, so cancel with this same string drops all of them
        // at once.
        addToQueue(request, "VolleyRequestController");
    }

    public final <T> void send(Request<T> request, Object tag) {
        addToQueue(request, tag);
    }

    public final void cancel(Object tag) {
        // If nothing has been queued yet, there is nothing to cancel, and this check avoids
        // building a queue only to cancel on it.
        if (queue != null) {
            queue.cancelAll(tag);
        }
    }

    /**
     * 获取请求队列,首次调用时以HttpClientStack创建
     */
    public final RequestQueue getQueue() {
        if (this.queue == null) {
            httpClient = PaySdk.getHttpClient();
            this.queue = Volley.newRequestQueue(PaySdk.getContext(), new HttpClientStack(httpClient));
        }
        return this.queue;
    }
}

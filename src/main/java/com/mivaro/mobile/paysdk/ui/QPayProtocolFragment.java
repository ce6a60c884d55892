/*
 * Shows a bank protocol page in a WebView with the decision work split across threads:
 * onCreateView sets up webView and starts QPayProtocolLoader on a new thread, and handler carries
 * the result back to the main thread before the page loads. getResponseCode is the blocking status
 * check for that background side.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.StringRes;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 银行快捷支付协议页: 先在后台检查银行协议是否存在, 不存在(404)时显示通用协议
 */
public class QPayProtocolFragment extends BaseFragment {

    public static final String TAG = "QPayProtocolFragment";

    WebView webView;
    /** 主线程Handler, 接收后台检查结果后加载页面 */
    Handler handler = new QPayProtocolHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_qpay_protocol, container, false);
        initTitleBar(v);
        setTitle(ResourceUtils.getString(StringRes.qpay_protocol_title));
        refreshTitleBar();

        webView = (WebView) v.findViewById(IdRes.qpay_webview);
        webView.setWebViewClient(new QPayProtocolWebViewClient(this));
        // 网络检查不能在主线程
        new Thread(new QPayProtocolLoader(this)).start();
        return v;
    }

    /**
     * 请求url返回的HTTP状态码, 网络异常时为 -1. 须在后台线程调用.
     */
    static int getResponseCode(String url) {
        DefaultHttpClient client = PaySdk.getHttpClient();
        try {
            // Returns the raw status, for example 200 or 404; any exception, including a failed
            // connection, is logged and mapped to -1.
            return client.execute(new HttpGet(url)).getStatusLine().getStatusCode();
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            return -1;
        } finally {
            // Runs on every path, so the connection manager of the client obtained above is shut
            // down after each call.
            client.getConnectionManager().shutdown();
        }
    }
}

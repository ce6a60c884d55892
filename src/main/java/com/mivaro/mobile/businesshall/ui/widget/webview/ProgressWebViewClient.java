/*
 * Ties page loading events to the web view's error page. An error marks the load failed and shows
 * the page, and a finished load hides it after 350 ms unless the load failed. Any load that hits
 * an SSL error is cancelled.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ProgressWebViewClient extends WebViewClient
{
    final ProgressWebView webView;

    public ProgressWebViewClient(ProgressWebView webView)
    {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        // The animation is cleared even on failure, so RetryClickListener and retryLoad accept the
        // next tap.
        this.webView.refreshIcon.clearAnimation();
        if (this.webView.loadFailed)
            return;
        new Handler().postDelayed(new HideErrorRunnable(this), 350L);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        if (this.webView.loadFailed) {}
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Set before the finish callback, which then leaves the error page up.
        this.webView.loadFailed = true;
        this.webView.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error)
    {
        handler.cancel();
    }
}

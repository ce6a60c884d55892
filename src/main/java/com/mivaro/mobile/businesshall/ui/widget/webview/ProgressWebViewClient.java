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

    public ProgressWebViewClient(ProgressWebView paramProgressWebView)
    {
        this.webView = paramProgressWebView;
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString)
    {
        super.onPageFinished(paramWebView, paramString);
        this.webView.refreshIcon.clearAnimation();
        // A failed load keeps the overlay up. loadFailed is cleared only by a retry.
        if (this.webView.loadFailed)
            return;
        // The overlay is hidden 350 ms later rather than at once.
        new Handler().postDelayed(new HideErrorRunnable(this), 350L);
    }

    @Override
    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
    {
        super.onPageStarted(paramWebView, paramString, paramBitmap);
        if (this.webView.loadFailed) {}
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
    {
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        // Set before the overlay is shown, so the matching onPageFinished leaves it visible.
        this.webView.loadFailed = true;
        this.webView.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler,
                                   SslError paramSslError)
    {
        // Any SSL error cancels the load instead of proceeding.
        paramSslErrorHandler.cancel();
    }
}

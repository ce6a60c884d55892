/*
 * WebViewClient for the agreement page that ties page loads to the shared LoadingDialog, which is
 * shown when a page starts and dismissed when it finishes. Link clicks go through a background 404
 * probe before they are loaded, and any SSL error cancels the load.
 */
package com.mivaro.mobile.paysdk.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 协议加载2
 */

final class QPayProtocolWebViewClient extends WebViewClient {

    final QPayProtocolFragment fragment;

    QPayProtocolWebViewClient(QPayProtocolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Always true: this client loads or stops every navigation itself. The 404 probe runs on
        // a worker thread; loading or stopping goes back to the main thread through the handler.
        boolean ret = true;
        new Thread(new Runnable() { public void run() {
        // Only http and https URLs are probed; any other scheme counts as present and is handed to
        // loadUrl.
        final boolean missing = (url.startsWith("http://") || url.startsWith("https://"))
                && QPayProtocolFragment.getResponseCode(url) == 404;
        fragment.handler.post(new Runnable() { public void run() {
        if (missing) {
            view.stopLoading();
        } else {
            view.loadUrl(url);
        }
        }});
        }}).start();
        return ret;
    }

    @Override
    public final void onReceivedError(WebView view,
                                      int errorCode,
                                      String description,
                                      String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedSslError(WebView view,
                                         SslErrorHandler handler,
                                         SslError error) {
        // cancel() rejects the request, so the page does not load over a failed certificate.
        handler.cancel();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Paired with the dismiss in onPageFinished, so the dialog covers each page load.
        LoadingDialog.getInstance().show(this.fragment.getActivity());
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LoadingDialog.getInstance().dismiss();
    }
}

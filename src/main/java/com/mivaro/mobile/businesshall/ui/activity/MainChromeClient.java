/*
 * Chrome client for the main activity's web view. It keeps the base class's progress behaviour,
 * grants a fixed database quota, and copies each received page title into the top fragment.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.webkit.WebStorage;
import android.webkit.WebView;

import com.mivaro.mobile.businesshall.ui.widget.webview.ProgressChromeClient;
import com.mivaro.mobile.businesshall.ui.widget.webview.ProgressWebView;

final class MainChromeClient extends ProgressChromeClient {

    final MainActivity activity;

    MainChromeClient(MainActivity mainactivity, ProgressWebView progresswebview) {
        super(progresswebview);
        activity = mainactivity;
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, 
            WebStorage.QuotaUpdater quotaupdater)
    {
        // Fixed quota of 0x500000 bytes (5,242,880), the same value the browser activity's client
        // grants.
        quotaupdater.updateQuota(0x500000L);
    }

    @Override
    public final void onProgressChanged(WebView webview, int newProgress)
    {
        // Only delegates; unlike the browser client, there is no refresh or activity hook here.
        super.onProgressChanged(webview, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView webview, String title)
    {
        super.onReceivedTitle(webview, title);
        activity.topFragment.setTitle(title);
    }
}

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
    public final void onExceededDatabaseQuota(String s, String s1, long l, long l1, long l2, 
            WebStorage.QuotaUpdater quotaupdater)
    {
        // Always grants 0x500000 bytes (5 MB), as BrowserChromeClient does.
        quotaupdater.updateQuota(0x500000L);
    }

    @Override
    public final void onProgressChanged(WebView webview, int i)
    {
        super.onProgressChanged(webview, i);
    }

    @Override
    public final void onReceivedTitle(WebView webview, String s)
    {
        super.onReceivedTitle(webview, s);
        // The top bar always shows the page title as received, with no page-not-found replacement.
        activity.topFragment.setTitle(s);
    }
}

/*
 * Chrome client for the browser activity that keeps its base class's progress-bar behaviour and
 * adds a fixed database quota, progress hooks and title handling. Progress events update the
 * activity's new-page state and finish the pull-to-refresh view. Title events set the top
 * fragment's title, replacing a not-found title with a network-error label. Each override calls
 * its superclass first so the base progress handling still runs.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.webkit.WebStorage;
import android.webkit.WebView;

import com.mivaro.mobile.businesshall.ui.widget.webview.DropDownRefreshAndProgressWebView;
import com.mivaro.mobile.businesshall.ui.widget.webview.ProgressChromeClient;
import com.mivaro.mobile.businesshall.ui.widget.webview.ProgressWebView;
import com.mivaro.mobile.businesshall.util.ToastUtil;

final class BrowserChromeClient extends ProgressChromeClient {

    final BrowserActivity activity;

    private final DropDownRefreshAndProgressWebView refreshView;

    BrowserChromeClient(BrowserActivity browseractivity, ProgressWebView progresswebview, DropDownRefreshAndProgressWebView dropdownrefreshandprogresswebview) {
        super(progresswebview);
        activity = browseractivity;
        refreshView = dropdownrefreshandprogresswebview;
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaupdater)
    {
        // Grants a fixed quota of 0x500000 bytes (5,242,880), whatever size was requested.
        quotaupdater.updateQuota(0x500000L);
    }

    @Override
    public final void onProgressChanged(WebView webview, int newProgress)
    {
        super.onProgressChanged(webview, newProgress);
        // Above 60% progress, the activity's new-web-view state (canLoadNewPage) is updated.
        if(newProgress > 60){
            BrowserActivity.allowNewPage(activity);
        }
        // When loading completes, the refresh view's pending timeout is cancelled and then the
        // view is reset.
        if(newProgress == 100){
            refreshView.cancelTimeout();
            refreshView.reset();
        }
    }

    @Override
    public final void onReceivedTitle(WebView webview, String title)
    {
        super.onReceivedTitle(webview, title);
        
        // A fixed not-found title is swapped for a network-error label, which is shown both as a
        // toast and in the top fragment.
        if ("找不到网页".equals(title)) {
        	String titleName = "网络异常";
    		ToastUtil.showToast(titleName);
    		activity.topFragment.setTitle(titleName);
        }else{
        	activity.topFragment.setTitle(title);
        }
    }
}

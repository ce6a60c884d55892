/*
 * Drives the web view's progress bar from load progress and copies page titles into the error
 * page's title text. At 100 it hides the bar and stores the current time, formatted as month-day
 * hour:minute, under the key that RefreshHeaderView reads for its last-updated line.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProgressChromeClient extends WebChromeClient
{
    final ProgressWebView webView;

    public ProgressChromeClient(ProgressWebView webView)
    {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        view.requestFocus();
        if (newProgress == 100)
        {
            String date = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
            PreferenceHelper.putString(PreferenceHelper.KEY_REFRESH_DATE, date);
            this.webView.progressBar.setVisibility(View.GONE);
        }
        else
        {
            // Any update below 100 shows the bar again, since a previous completed load hid it.
            if (this.webView.progressBar.getVisibility() == View.GONE)
                this.webView.progressBar.setVisibility(View.VISIBLE);
            this.webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
        // Empty titles are ignored, so the placeholder text stays.
        if ((this.webView.titleText != null) && (!TextUtils.isEmpty(title)))
            this.webView.titleText.setText(title);
    }
}

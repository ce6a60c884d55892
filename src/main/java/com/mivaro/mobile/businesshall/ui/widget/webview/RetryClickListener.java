/*
 * Handles taps on the error page's refresh text. With network and no refresh animation running, it
 * clears the failed flag and reloads; otherwise the tap does nothing.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

import android.view.View;

import com.mivaro.mobile.businesshall.util.NetworkUtil;

final class RetryClickListener
        implements View.OnClickListener
{
    final ProgressWebView webView;

    RetryClickListener(ProgressWebView webView)
    {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view)
    {
        if ((NetworkUtil.isNetworkAvailable(this.webView.getContext())) && (this.webView.refreshIcon.getAnimation() == null))
        {
            this.webView.loadFailed = false;
            this.webView.reload();
        }
    }
}

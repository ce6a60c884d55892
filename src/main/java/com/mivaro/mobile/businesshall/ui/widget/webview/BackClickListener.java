/*
 * Forwards taps on the titled error page's back icon to the web view's back listener; it does
 * nothing while no listener is set.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

import android.view.View;

final class BackClickListener
        implements View.OnClickListener
{
    final ProgressWebView webView;

    BackClickListener(ProgressWebView webView)
    {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.webView.backListener != null)
            this.webView.backListener.onBackClick();
    }
}

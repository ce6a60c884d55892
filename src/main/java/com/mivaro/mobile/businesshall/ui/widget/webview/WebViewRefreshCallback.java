/*
 * Runs when a pull is released past the header: it stops any current load, retries through
 * retryLoad, then starts the 20 second timeout that resets the layout.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

final class WebViewRefreshCallback
        implements OnRefreshListener
{
    final DropDownRefreshAndProgressWebView refreshView;

    WebViewRefreshCallback(DropDownRefreshAndProgressWebView refreshView)
    {
        this.refreshView = refreshView;
    }

    @Override
    public final void onRefresh()
    {
        this.refreshView.getContentView().stopLoading();
        this.refreshView.getContentView().retryLoad();
        this.refreshView.startTimeout();
    }
}

/*
 * Pull-to-refresh container whose content is a ProgressWebView. A completed pull calls the stored
 * callback, which reloads the page and starts a 20 second timeout. If the timeout message fires
 * before cancelTimeout removes it, TimeoutHandler stops loading and resets the layout. Each
 * constructor installs the callback after the base constructor has built the web view, because
 * field initializers only run once super returns.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新webView
 */
public class DropDownRefreshAndProgressWebView extends DropDownRefreshBase<ProgressWebView>
{
    private Handler timeoutHandler = new TimeoutHandler(this);
    private final OnRefreshListener refreshCallback = new WebViewRefreshCallback(this);

    public DropDownRefreshAndProgressWebView(Context context)
    {
        super(context);
        setOnRefreshListener(this.refreshCallback);
    }

    public DropDownRefreshAndProgressWebView(Context context, int mode)
    {
        super(context, mode);
        setOnRefreshListener(this.refreshCallback);
    }

    public DropDownRefreshAndProgressWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnRefreshListener(this.refreshCallback);
    }

    @Override
    protected final ProgressWebView createContentView(Context context, AttributeSet attrs)
    {
        return new ProgressWebView(context, attrs);
    }

    @Override
    protected final boolean isReadyForPull()
    {
        boolean ready = false;
        // A pull may only begin when the web page is scrolled to its very top.
        if (getContentView().getScrollY() == 0)
            ready = true;
        return ready;
    }

    // Restarts the 20 second refresh timeout.
    public final void startTimeout()
    {
        cancelTimeout();
        this.timeoutHandler.sendEmptyMessageDelayed(0, 20000L);
    }

    public final void cancelTimeout()
    {
        this.timeoutHandler.removeMessages(0);
    }
}

/*
 * When message 0 arrives, stops the web view's load and resets the refresh layout to idle; other
 * messages are ignored.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler extends Handler
{
    final DropDownRefreshAndProgressWebView refreshView;

    TimeoutHandler(DropDownRefreshAndProgressWebView refreshView)
    {
        this.refreshView = refreshView;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 0:
            this.refreshView.getContentView().stopLoading();
            this.refreshView.reset();
            break;
        default:
            break;
        }
    }
}

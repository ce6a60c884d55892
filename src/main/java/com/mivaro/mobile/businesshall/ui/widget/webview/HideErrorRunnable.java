/*
 * When run, hides the error page of the owning client's web view; it is posted after a finished
 * load that did not fail.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

import android.view.View;

final class HideErrorRunnable
        implements Runnable
{
    final ProgressWebViewClient owner;

    HideErrorRunnable(ProgressWebViewClient client)
    {
        this.owner = client;
    }

    @Override
    public final void run()
    {
        this.owner.webView.errorView.setVisibility(View.GONE);
    }
}

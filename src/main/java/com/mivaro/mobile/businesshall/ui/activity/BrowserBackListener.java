/*
 * Forwards the web view's back-click event to the browser activity's goBack, which decides how to
 * step back.
 */
package com.mivaro.mobile.businesshall.ui.activity;

final class BrowserBackListener
  implements com.mivaro.mobile.businesshall.ui.widget.webview.OnBackClickListener
{

  final BrowserActivity activity;
  
  BrowserBackListener(BrowserActivity browseractivity)
  {
    activity = browseractivity;
  }

    @Override
    public final void onBackClick()
    {
        activity.goBack();
    }
}

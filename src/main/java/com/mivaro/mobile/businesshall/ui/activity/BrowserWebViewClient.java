/*
 * Routes every link that the browser activity's web view tries to load. Each URL is parsed into a
 * LocationBean, and its operate value picks the action: show privileges, open a topic, start a
 * payment, or show an alert. A URL on the login path closes the activity with result 10 and turns
 * auto-login off. Any other URL either loads in the current top web view or opens as a new page
 * through openPage. Page starts also update the activity's post button for the new URL.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.model.LocationBean;
import com.mivaro.mobile.businesshall.ui.widget.webview.ProgressWebView;
import com.mivaro.mobile.businesshall.ui.widget.webview.ProgressWebViewClient;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

final class BrowserWebViewClient
  extends ProgressWebViewClient
{

  final BrowserActivity activity;
  
  BrowserWebViewClient(BrowserActivity browseractivity, ProgressWebView progresswebview)
  {
    super(progresswebview);
    activity = browseractivity;
  }

  @Override
  public final void onPageStarted(WebView webview, String url, Bitmap bitmap)
  {
    super.onPageStarted(webview, url, bitmap);
    activity.updatePostButton(url);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView webview, String newUrl)
  {
    LocationBean locationbean = new LocationBean(newUrl);
    if("snnetgotoprivilege".equalsIgnoreCase(locationbean.getOperate())){
		activity.showPrerogative(locationbean.getJsonStr());
	} else if("snnetgotoTopicList".equalsIgnoreCase(locationbean.getOperate()) || "snnetgotoTopicDetail".equalsIgnoreCase(locationbean.getOperate())){
		BrowserActivity.openTopic(activity, locationbean.getJsonStr());
	} else if(newUrl.startsWith(LocationBean.OPERATE_RECHARGE)){
		BrowserActivity.startPay(activity, locationbean);
	} else if("snnetgotoAlert".equalsIgnoreCase(locationbean.getOperate())){
		activity.showAlertDialog(locationbean.getJsonStr());
	} else if(newUrl.contains(AppConfig.loginPath)){
		// Result 10 is returned to the starting activity before finishing, and the auto-login flag
		// is stored as the string "false".
		activity.setResult(10);
		activity.finish();
		PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "false");
	} else {
		String url = activity.webViewStack.getLast().getContentView().getUrl();
		// reload in the current web view when both the current and the new URL qualify
		if(BrowserActivity.matchesUrlKeyword(activity, url) && BrowserActivity.matchesUrlKeyword(activity, newUrl)){
			activity.webViewStack.getLast().getContentView().loadUrl(newUrl);
		} else {
			activity.openPage(newUrl);
		}
	}
    // Returning true means the WebView never loads the URL itself, so every branch above must
    // handle it.
    return true;
  }
}

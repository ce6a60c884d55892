/*
 * Routes URLs loaded in the main activity's web view. The parsed operate value opens settings, a
 * call dialog, or the nearby-outlet screen. URLs off the bind-phone and home paths either go to
 * the login screen, ending this activity and turning auto-login off, or open in BrowserActivity
 * with request code 10. Bind-phone and home URLs load in place. Each finished page binds the top
 * fragment again.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.model.LocationBean;
import com.mivaro.mobile.businesshall.ui.widget.webview.ProgressWebView;
import com.mivaro.mobile.businesshall.ui.widget.webview.ProgressWebViewClient;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

final class MainWebViewClient
  extends ProgressWebViewClient
{

  final MainActivity activity;
  
  MainWebViewClient(MainActivity mainactivity, ProgressWebView progresswebview)
  {
    super(progresswebview);
    activity = mainactivity;
  }

  @Override
  public final void onPageFinished(WebView webview, String url)
  {
	  // The fragment is bound before the superclass runs its own page-finished handling.
	  activity.bindFragment(activity.topFragment);
	  super.onPageFinished(webview, url);
  }

  @Override
  public final void onPageStarted(WebView webview, String url, Bitmap bitmap)
  {
	  super.onPageStarted(webview, url, bitmap);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView webview, String url)
  {
    LocationBean locationbean = new LocationBean(url);
    // Settings and call operates compare case-sensitively, while nearby-store ignores case.
    if("snnetgotosetting".equals(locationbean.getOperate()))
    {
      activity.openSettings();
    } else
    if("snnetgotogetcall".equals(locationbean.getOperate()))
      MainActivity.showCallDialog(activity, locationbean);
    else
    if("snnetgotonearbystore".equalsIgnoreCase(locationbean.getOperate())){
      Intent intent = new Intent(activity, NearbyOutletActivity.class);
      activity.startActivity(intent);
    }
    else if(!url.contains(AppConfig.bindPhoneNumPath) && !url.contains(AppConfig.homePath)){

		// The login path is checked only here, after bind-phone and home URLs have been excluded.
		if (url.contains(AppConfig.loginPath)) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
			PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "false");
		} else {
			Intent browserintent = new Intent(activity, BrowserActivity.class);
			browserintent.putExtra("url", url);
			activity.startActivityForResult(browserintent, 10);
		}

	} else {
		// pageUrl is updated before loading, so it always holds the last URL routed in place.
		activity.pageUrl = url;
		activity.webView.loadUrl(activity.pageUrl);
    }
    // Returning true stops the WebView from loading the URL itself.
    return true;
  }
}

package com.mivaro.mobile.businesshall.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.model.LocationBean;
import com.mivaro.mobile.businesshall.ui.widget.webview.DropDownRefreshAndProgressWebView;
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
  public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
  {
    super.onPageStarted(webview, s, bitmap);
    activity.updatePostButton(s);
  }

  /**
   * Every URL is handled here and true is always returned, so the WebView never navigates on its
   * own.
   */
  @Override
  public final boolean shouldOverrideUrlLoading(WebView webview, String s)
  {
    LocationBean locationbean = new LocationBean(s);
    // The operate values are matched without regard to case.
    if("snnetgotoprivilege".equalsIgnoreCase(locationbean.getOperate())){
		activity.showPrerogative(locationbean.getJsonStr());
	} else if("snnetgotoTopicList".equalsIgnoreCase(locationbean.getOperate()) || "snnetgotoTopicDetail".equalsIgnoreCase(locationbean.getOperate())){
		BrowserActivity.openTopic(activity, locationbean.getJsonStr());
	} else if(s.startsWith(LocationBean.OPERATE_RECHARGE)){
		BrowserActivity.startPay(activity, locationbean);
	} else if("snnetgotoAlert".equalsIgnoreCase(locationbean.getOperate())){
		activity.showAlertDialog(locationbean.getJsonStr());
	} else if(s.contains(AppConfig.loginPath)){
		activity.setResult(10);
		activity.finish();
		PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "false");
	} else {
		// This is the URL of the page on top of webViewStack.
		String url = ((ProgressWebView)((DropDownRefreshAndProgressWebView)activity.webViewStack.getLast()).getContentView()).getUrl();
		// reload in the current web view when both the current and the new URL qualify
		if(BrowserActivity.matchesUrlKeyword(activity, url) && BrowserActivity.matchesUrlKeyword(activity, s)){
			((ProgressWebView)((DropDownRefreshAndProgressWebView)activity.webViewStack.getLast()).getContentView()).loadUrl(s);
		} else {
			// Any other URL goes to openPage.
			activity.openPage(s);
		}
	}
    return true;
  }
}

/*
 * Shows the about-us screen and runs a Weibo SDK authorization. onCreate builds the SDK object in
 * authInfo from the key, redirect URL and scope fields. It then rebuilds accessToken from the
 * values that WeiboAuthListener saves in the "com_weibo_sdk_android" preferences. auth creates
 * ssoHandler over authInfo and starts it with a WeiboAuthListener, which replaces accessToken and
 * rewrites those preferences. onActivityResult passes results on to ssoHandler, so auth must run
 * before the result arrives.
 */
package com.mivaro.mobile.businesshall.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.sina.weibo.sdk.a.a_2;
import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.ui.activity.TopFragment;
import com.mivaro.mobile.businesshall.ui.activity.TopFragmentCallback;

/**
 * 关于我们
 *
 */

public class AboutusActivity extends BaseActivity implements TopFragmentCallback {

	private com.sina.weibo.sdk.a.b authInfo;
	private com.sina.weibo.sdk.a.a.a ssoHandler;
	private String appKey = "YOUR_APP_KEY";
	private String redirectUrl = "http://open.weibo.com/apps/YOUR_APP_KEY/privilege/oauth";
	private String scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    /** 认证后的 AccessToken */
    a_2 accessToken;
	
    @Override
	public final void bindFragment(final TopFragment fragment) {
		fragment.setTitle(R.string.about_top_title);
	}
    public void auth(View view) {
        ssoHandler = new com.sina.weibo.sdk.a.a.a(AboutusActivity.this, authInfo);
        ssoHandler.a(new WeiboAuthListener(this));
    }

  
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
 
        // SSO 授权回调
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_about_us);
	 
	         authInfo = new com.sina.weibo.sdk.a.b(this, appKey, redirectUrl, scope);
	   
	     // This local has the same name as the field and hides it until the final assignment.
	     // Missing preferences give an empty uid and token and an expiry of 0.
	     a_2 accessToken =new a_2();
	    final SharedPreferences  sharedPreferences = this.getSharedPreferences("com_weibo_sdk_android",Context.MODE_APPEND);
	    accessToken.a(sharedPreferences.getString("uid",""));
	    accessToken.b(sharedPreferences.getString("access_token",""));
	    accessToken.a(sharedPreferences.getLong("expires_in",0));

	   
	         accessToken.a();
	         this.accessToken = accessToken;
	    }
}

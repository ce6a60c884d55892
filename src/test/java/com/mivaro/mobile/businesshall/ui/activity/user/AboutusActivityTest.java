/*
 * Checks that a finished Weibo sign-in on the about screen is saved in the com_weibo_sdk_android
 * preferences and read back by a newly created AboutusActivity.
 */
package com.mivaro.mobile.businesshall.ui.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.businesshall.R;
import com.sina.weibo.sdk.a.a.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutusActivityTest {

    @Test
    public void weiboSignInStoresTheTokenThatTheScreenReadsBack() {
        AboutusActivity activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        activity.findViewById(R.id.btn_weibo_auth).performClick();

        // Empty uid and access_token are rejected with the failure toast before any valid result
        // is delivered.
        activity.onActivityResult(a.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("uid", "")
                .putExtra("access_token", "").putExtra("expires_in", "3600"));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(a.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("uid", "42")
                .putExtra("access_token", "tok-1").putExtra("expires_in", "3600"));
        // The main looper is idled so that work posted while handling the result runs before the
        // toast and the preferences are read.
        ShadowLooper.idleMainLooper();
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals("tok-1", activity.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE)
                .getString("access_token", null));

        // A second activity shares no in-memory state with the first, so c() giving tok-1 shows
        // the token was loaded from the stored preferences.
        AboutusActivity again = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        assertEquals("tok-1", again.accessToken.c());
    }
}

/*
 * Checks MainActivity's URL routing and screen behaviour against the local server. route() passes
 * a URL to the web view client and reports what was started: class#code for a result request with
 * a code of 0 or more, the class name for a plain start, or null. Tests cover the routes to
 * settings, nearby outlets, the topic browser and the call prompt, in-page loads, and the login
 * page. They also check that the title bar follows page titles away from home, that the located
 * city is stored again on each return, and that result 10 from settings goes back to
 * LoginActivity.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.mivaro.mobile.businesshall.LooperWait;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.ui.activity.user.SettingActivity;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BusinessHallServer server;

    @Before
    public void setUp() {
        server = BusinessHallServer.start(0);
        server.reset();
    }

    @After
    public void tearDown() {
        // LocationClient.city is static, so it is cleared after each test to keep one test's city
        // out of the next.
        LocationClient.city = null;
    }

    private static MainActivity launch(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", AppConfig.baseUrl + path);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String route(MainActivity activity, String url) {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A for-result entry with a request code of 0 or more wins over the plain started entry;
        // otherwise the plain entry is used.
        if (started != null && started.requestCode >= 0) {
            return started.intent.getComponent().getClassName() + "#" + started.requestCode;
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void routedUrlsOpenTheirScreens() {
        MainActivity activity = launch(AppConfig.homePath);

        // Settings and the topic list open for result with request code 10; nearby outlets is a
        // plain start.
        assertEquals(SettingActivity.class.getName() + "#10", route(activity, "snnetgotosetting:{}"));
        assertEquals(NearbyOutletActivity.class.getName(), route(activity, "snnetgotoNearbyStore:{}"));
        String topics = server.url() + "/netmc-web/topic/topicList.htm";
        assertEquals(BrowserActivity.class.getName() + "#10", route(activity, topics));

        // The call route starts no screen; it shows a dialog whose message contains the number.
        assertEquals(null, route(activity, "snnetgotogetcall:{\"phoneNumber\":\"10086\"}"));
        LooperWait.until(() -> ShadowDialog.getLatestDialog() != null);
        TextView prompt = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress_message);
        assertTrue(prompt.getText().toString().contains("10086"));

        // 首页、绑定手机页在本页加载
        String bind = AppConfig.baseUrl + AppConfig.bindPhoneNumPath;
        // The bind-phone URL starts no screen and loads in this activity's own web view.
        assertEquals(null, route(activity, bind));
        assertEquals(bind, shadowOf(activity.webView).getLastLoadedUrl());

        PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "true");
        // The login URL on the passport host opens LoginActivity, turns auto-login off and
        // finishes this activity.
        assertEquals(LoginActivity.class.getName(), route(activity, AppConfig.passportBaseUrl + AppConfig.loginPath + "?service=x"));
        assertEquals("false", PreferenceHelper.getString(PreferenceHelper.KEY_AUTO_LOGIN));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleBarFollowsThePageLocationCityIsStoredAndLogoutReturnsToLogin() {
        // The city is set before setup, so the first location result carries it; 南京市 is stored as
        // 南京.
        LocationClient.city = "南京市";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra("url", AppConfig.baseUrl + AppConfig.bindPhoneNumPath)).setup();
        MainActivity activity = controller.get();

        View title = activity.findViewById(R.id.tv_title);
        // Away from the home page, the title bar (the title view's parent) is visible and takes
        // the title reported by the chrome client.
        assertEquals(View.VISIBLE, ((View) title.getParent()).getVisibility());
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "绑定手机");
        assertEquals("绑定手机", ((TextView) title).getText().toString());
        assertTrue(LooperWait.until(() -> "南京".equals(PreferenceHelper.getString(PreferenceHelper.KEY_LOCATION_CITY))));
        // 离开后返回：重新定位
        LocationClient.city = "苏州市";
        // Going from pause back to resume runs location again, so the new city replaces the stored
        // one: 苏州市 is stored as 苏州.
        controller.pause().stop().restart().start().resume();
        assertTrue(LooperWait.until(() -> "苏州".equals(PreferenceHelper.getString(PreferenceHelper.KEY_LOCATION_CITY))));

        MainActivity home = launch(AppConfig.homePath);
        // On the home page the title bar is hidden.
        assertEquals(View.GONE, ((View) home.findViewById(R.id.tv_title).getParent()).getVisibility());

        // 设置页注销返回10：回到登录页
        route(home, "snnetgotosetting:{}");
        // receiveResult looks up the request code from the settings start made by the route above,
        // so that route must come first.
        shadowOf(home).receiveResult(new Intent(home, SettingActivity.class), 10, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}

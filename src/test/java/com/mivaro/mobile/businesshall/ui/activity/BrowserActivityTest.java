package com.mivaro.mobile.businesshall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.model.Prerogative;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;
import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;
import com.mivaro.mobile.paysdk.ui.CashierPrepareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private String base;
    private BrowserActivity activity;

    @Before
    public void setUp() {
        base = BusinessHallServer.start(0).url();
        activity = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", base + "/netmc-web/front/page/a.htm")).setup().get();
    }

    private WebView top() {
        return activity.webViewStack.getLast().getContentView();
    }

    /** What a page would open: the top web view's client decides. */
    private void open(String url) {
        WebViewClient client = shadowOf(top()).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(top(), url));
    }

    private void pageLoaded() {
        shadowOf(top()).getWebChromeClient().onProgressChanged(top(), 100);
    }

    @Test
    public void pagesStackUntilLoadedAndBackPopsThenCloses() {
        open(base + "/b.htm");
        open(base + "/c.htm");
        assertEquals(2, activity.webViewStack.size());
        assertEquals(base + "/b.htm", shadowOf(top()).getLastLoadedUrl());

        pageLoaded();
        open(base + "/c.htm");
        assertEquals(3, activity.webViewStack.size());

        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(1, activity.webViewStack.size());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keywordPagesReloadInPlace() {
        open(base + "/netmc-web/query/querySMSDetail.htm?yearMonth=201401");
        pageLoaded();
        open(base + "/netmc-web/query/querySMSDetail.htm?yearMonth=201402");
        assertEquals(2, activity.webViewStack.size());
        assertEquals(base + "/netmc-web/query/querySMSDetail.htm?yearMonth=201402", shadowOf(top()).getLastLoadedUrl());

        assertTrue(BrowserActivity.matchesUrlKeyword(activity, "x/topiclist/part-10.htm"));
        assertFalse(BrowserActivity.matchesUrlKeyword(activity, "x/TopicList.htm"));
    }

    @Test
    public void privilegeTopicAndLoginRoutes() {
        open("snnetgotoprivilege:{\"tq_name\":\"PPTV会员\",\"tq_use\":\"登录使用\",\"download_url\":\"https://dl.test/p.apk\","
                + "\"android_code\":\"com.pplive.androidphone\",\"pptv_password\":\"K-1\"}");
        Intent privilege = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrerogativeActivity.class.getName(), privilege.getComponent().getClassName());
        Prerogative p = (Prerogative) privilege.getSerializableExtra("prerogative");
        assertEquals("PPTV会员", p.getName());
        assertEquals("K-1", p.getPPTVKeyNumber());

        open("snnetgotoTopicDetail:%7B%22url%22%3A%22" + base + "/netmc-web/topic/private/detail/7.htm%22%7D");
        assertEquals(base + "/netmc-web/topic/private/detail/7.htm", shadowOf(top()).getLastLoadedUrl());

        PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "true");
        open(base + AppConfig.loginPath + "?service=x");
        assertEquals(10, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("false", PreferenceHelper.getString(PreferenceHelper.KEY_AUTO_LOGIN));
    }

    @Test
    public void payOpensTheCashierAndEachOutcomeShowsItsToast() {
        open("snhulian:{\"orderInfo\":\"N2000|3298|415626\"}");
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashierPrepareActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("N2000|3298|415626", cashier.getStringExtra("orderInfo"));
        assertEquals("00", cashier.getStringExtra("orderType"));

        LoginStatus[] outcomes = {LoginStatus.SUCCESS, LoginStatus.FAILURE, LoginStatus.ABORT};
        int[] toasts = {R.string.payment_success, R.string.payment_failure, R.string.operation_has_been_cancelled};
        for (int i = 0; i < outcomes.length; i++) {
            UserSession.getInstance().setResult(outcomes[i]);
            UserSession.getInstance().dispatch();
            ShadowLooper.idleMainLooper();
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }

        open("snhulian:{\"other\":\"x\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("下单失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void alertsShowForOneOrTwoButtonsAndChargeOpensTheFirstButtonsPage() {
        String charge = base + "/netmc-web/recharge/index.htm";
        open("snnetgotoAlert:{\"title\":\"余额不足\",\"button\":[{\"buttonName\":\"去充值\",\"buttonValue\":\""
                + charge + "\"},{\"buttonName\":\"取消\",\"buttonValue\":\"\"}]}");
        android.support.v4.app.DialogFragment alert = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment");
        alert.getDialog().findViewById(R.id.iv_tocharge).performClick();
        assertEquals(charge, shadowOf(top()).getLastLoadedUrl());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment"));

        open("snnetgotoAlert:{\"title\":\"已提交\",\"button\":[{\"buttonName\":\"确定\"}]}");
        alert = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment");
        assertNotNull(alert.getDialog().findViewById(R.id.iv_confirm));
        alert.getDialog().findViewById(R.id.iv_confirm).performClick();

        open("snnetgotoAlert:{\"button\":[{\"buttonName\":\"确定\"}]}");
        open("snnetgotoAlert:{\"title\":\"t\",\"button\":[{},{},{}]}");
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment"));
    }

    @Test
    public void pageTitleShowsInTheTitleBar() {
        shadowOf(top()).getWebChromeClient().onReceivedTitle(top(), "话费查询");
        assertEquals("话费查询", ((android.widget.TextView) activity.findViewById(R.id.browser_title_bar)
                .findViewById(R.id.tv_title)).getText().toString());
        shadowOf(top()).getWebChromeClient().onReceivedTitle(top(), "找不到网页");
        ShadowLooper.idleMainLooper();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}

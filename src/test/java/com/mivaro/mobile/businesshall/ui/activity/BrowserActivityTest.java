/*
 * Exercises how BrowserActivity routes URLs through the client of its top web view. Pages pile up
 * on webViewStack as they are opened. A keyword page opened over the same keyword page reloads in
 * place, and each back press pops one page until the last one finishes the activity. Custom scheme
 * URLs open the privilege screen, load a topic in place, start the cashier and toast the payment
 * outcome, or show an alert dialog. The login path ends the activity with result 10 and turns
 * auto-login off.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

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
                new Intent().putExtra("url", base + "/netmc-web/front/a.htm")).setup().get();
    }

    private WebView top() {
        // The top web view is the last entry of webViewStack; every helper acts on it.
        return activity.webViewStack.getLast().getContentView();
    }

    /** What a page would open: the top web view's client decides. */
    private void open(String url) {
        // Asserts that the client claims every URL, so the activity handles each one instead of
        // the WebView loading it directly.
        assertTrue(shadowOf(top()).getWebViewClient().shouldOverrideUrlLoading(top(), url));
    }

    private void loaded() {
        // Reporting progress 100 marks the top page as loaded, which decides whether the next URL
        // gets a new stack entry.
        shadowOf(top()).getWebChromeClient().onProgressChanged(top(), 100);
    }

    private DialogFragment alert() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment");
    }

    @Test
    public void pagesStackUntilLoadedKeywordPagesReloadInPlaceAndBackPops() {
        // Trace: page a is the first entry and b is pushed, giving 2. c comes before b has loaded
        // and adds no entry, so the count stays 2. After loading, the first SMS-detail page is
        // pushed, giving 3. The second SMS-detail URL reloads that top view instead of pushing, so
        // the count stays 3.
        open(base + "/b.htm");
        open(base + "/c.htm");
        assertEquals(2, activity.webViewStack.size());
        loaded();
        open(base + "/query/querySMSDetail.htm?yearMonth=201401");
        loaded();
        open(base + "/query/querySMSDetail.htm?yearMonth=201402");
        assertEquals(3, activity.webViewStack.size());
        assertEquals(base + "/query/querySMSDetail.htm?yearMonth=201402", shadowOf(top()).getLastLoadedUrl());
        assertFalse(BrowserActivity.matchesUrlKeyword(activity, "x/TopicList.htm"));

        // Three pages take three backs: the first two pop entries, and the third, on the last
        // entry, finishes the activity.
        activity.onBackPressed();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privilegeTopicAndLoginRoutes() {
        // The JSON fields become a Prerogative extra, and the password field is read back as its
        // key number.
        open("snnetgotoprivilege:{\"tq_name\":\"PPTV会员\",\"pptv_password\":\"K-1\"}");
        Intent privilege = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrerogativeActivity.class.getName(), privilege.getComponent().getClassName());
        assertEquals("K-1", ((Prerogative) privilege.getSerializableExtra("prerogative")).getPPTVKeyNumber());

        // The percent-encoded JSON is decoded, and its url is loaded in the top view rather than
        // pushed.
        open("snnetgotoTopicDetail:%7B%22url%22%3A%22" + base + "/topic/private/detail/7.htm%22%7D");
        assertEquals(base + "/topic/private/detail/7.htm", shadowOf(top()).getLastLoadedUrl());

        // Auto-login is set to true first, so the test can see the login route clear it.
        PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "true");
        open(base + AppConfig.loginPath + "?service=x");
        // Result code 10 is the same code that makes MainActivity return to the login screen in
        // MainActivityTest.
        assertEquals(10, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("false", PreferenceHelper.getString(PreferenceHelper.KEY_AUTO_LOGIN));
    }

    @Test
    public void payOpensTheCashierAndEachOutcomeShowsItsToast() {
        // The order info reaches CashierPrepareActivity unchanged, with order type 00.
        open("snhulian://PaySuccess:{\"orderInfo\":\"N2000|3298|415626\"}");
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashierPrepareActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("N2000|3298|415626", cashier.getStringExtra("orderInfo"));
        assertEquals("00", cashier.getStringExtra("orderType"));

        // Outcomes map to toasts by index. Each result is dispatched and the main looper is idled,
        // because the toast is posted there.
        LoginStatus[] outcomes = {LoginStatus.SUCCESS, LoginStatus.FAILURE, LoginStatus.ABORT};
        int[] toasts = {R.string.payment_success, R.string.payment_failure, R.string.operation_has_been_cancelled};
        for (int i = 0; i < outcomes.length; i++) {
            UserSession.getInstance().setResult(outcomes[i]);
            UserSession.getInstance().dispatch();
            ShadowLooper.idleMainLooper();
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }

        // JSON without orderInfo shows the order-failure toast and starts no activity.
        open("snhulian:{\"other\":\"x\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("下单失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void alertsShowForATitleWithOneOrTwoButtons() {
        // With one button, the confirm view dismisses the alert.
        open("snnetgotoAlert:{\"title\":\"已提交\",\"button\":[{\"buttonName\":\"确定\"}]}");
        alert().getDialog().findViewById(R.id.iv_confirm).performClick();
        assertNull(alert());

        String charge = base + "/recharge/index.htm";
        // With two buttons, the first button's value is a URL. Tapping the charge view loads it in
        // the top view and dismisses the alert.
        open("snnetgotoAlert:{\"title\":\"余额不足\",\"button\":[{\"buttonName\":\"去充值\",\"buttonValue\":\""
                + charge + "\"},{\"buttonName\":\"取消\"}]}");
        alert().getDialog().findViewById(R.id.iv_tocharge).performClick();
        assertEquals(charge, shadowOf(top()).getLastLoadedUrl());
        assertNull(alert());

        // An alert with no title, or with three buttons, is not shown.
        open("snnetgotoAlert:{\"button\":[{\"buttonName\":\"确定\"}]}");
        open("snnetgotoAlert:{\"title\":\"t\",\"button\":[{},{},{}]}");
        assertNull(alert());
    }
}

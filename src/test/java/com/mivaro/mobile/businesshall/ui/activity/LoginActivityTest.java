/*
 * Drives LoginActivity's form against the local server. The login helper fills the account and
 * password and taps the login view, and nextScreen waits for the started activity. A good login
 * stores the account, the PbeCipher-encrypted password, auto-login true and the customer number,
 * sets the session cookie, and opens MainActivity on the home or bind-phone page. A wrong password
 * toasts the tries left, and the second failure shows a captcha tied to the activity's sessionId.
 * Empty fields are rejected before any request, and a login answered after the read timeout must
 * not be sent twice.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;

import com.mivaro.mobile.businesshall.LooperWait;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.core.http.BusinessApi;
import com.mivaro.mobile.businesshall.core.http.NetworkConfig;
import com.mivaro.mobile.businesshall.util.PbeCipher;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BusinessHallServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = BusinessHallServer.start(0);
        server.reset();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String name, String password) {
        activity.usernameInput.setText(name);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.iv_login).performClick();
    }

    private Intent nextScreen() {
        // peek waits without consuming; get then takes the intent once it has appeared.
        assertTrue(LooperWait.until(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void toast(String part) {
        // Toasts arrive asynchronously. String.valueOf turns a missing toast into "null" instead
        // of throwing, and part doubles as the message shown on failure.
        assertTrue(part, LooperWait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(part)));
    }

    @Test
    public void loginStoresAccountHandsOnSessionAndOpensHome() throws Exception {
        login(BusinessHallServer.SEED_USER, BusinessHallServer.SEED_PASSWORD);
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConfig.baseUrl + AppConfig.homePath, next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
        assertEquals(BusinessHallServer.SEED_USER, PreferenceHelper.getString(PreferenceHelper.KEY_USERNAME));
        assertEquals(BusinessHallServer.SEED_PASSWORD,
                PbeCipher.decrypt(PreferenceHelper.getString(PreferenceHelper.KEY_PASSWORD)));
        assertEquals("true", PreferenceHelper.getString(PreferenceHelper.KEY_AUTO_LOGIN));
        assertEquals(BusinessHallServer.SEED_CUSTNUM, PreferenceHelper.getString(PreferenceHelper.KEY_CUSTNUM));
        assertTrue(CookieManager.getInstance().getCookie(server.url()).contains(BusinessHallServer.SESSION_COOKIE));
    }

    @Test
    public void unboundPhoneOpensBindPhonePage() {
        server.accounts.get(BusinessHallServer.SEED_USER).phoneBound = false;
        login(BusinessHallServer.SEED_USER, BusinessHallServer.SEED_PASSWORD);
        assertEquals(AppConfig.baseUrl + AppConfig.bindPhoneNumPath, nextScreen().getStringExtra("url"));
    }

    @Test
    public void wrongPasswordShowsRemainingTriesThenCaptchaThatReloadsOnTap() {
        // After one failure the toast counts MAX_TRIES - 1 tries left, and the captcha stays
        // hidden.
        login(BusinessHallServer.SEED_USER, "wrong-1");
        toast("还有" + (BusinessHallServer.MAX_TRIES - 1) + "次");
        assertEquals(View.GONE, activity.verifyCodeLayout.getVisibility());

        // The second failure brings up the captcha. The server keys its codes by the activity's
        // sessionId, so tapping the image must replace the code stored under that id.
        login(BusinessHallServer.SEED_USER, "wrong-2");
        String uuid = activity.sessionId.toString();
        assertTrue(LooperWait.until(() -> activity.verifyCodeImage.getDrawable() != null));
        assertEquals(View.VISIBLE, activity.verifyCodeLayout.getVisibility());
        String first = server.captchaCodes.get(uuid);
        activity.verifyCodeImage.performClick();
        assertTrue(LooperWait.until(() -> !first.equals(server.captchaCodes.get(uuid))));
    }

    @Test
    public void emptyFieldsAreRejectedInOrder() {
        // Checks run account first, then password, then captcha; none of these attempts may create
        // a server session.
        login("", "x");
        toast("请输入账号！");
        login(BusinessHallServer.SEED_USER, "");
        toast("请输入密码！");
        // Forcing the captcha row visible leaves the empty captcha field as the only missing
        // input.
        activity.verifyCodeLayout.setVisibility(View.VISIBLE);
        login(BusinessHallServer.SEED_USER, BusinessHallServer.SEED_PASSWORD);
        toast("请输入验证码！");
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void aLoginAnsweredAfterTheReadTimeoutIsNotSentAgain() throws Exception {
        // BusinessApi keeps the timeout it is built with, so the value is lowered only around the
        // constructor and restored at once.
        int timeout = NetworkConfig.socketTimeout;
        NetworkConfig.socketTimeout = 500;
        BusinessApi api = new BusinessApi();
        NetworkConfig.socketTimeout = timeout;
        // 服务端忙：应答晚于读超时，登录已送达
        synchronized (server) {
            // The answer comes after the 500 ms read timeout, so login returns an empty string
            // even though the server received the request.
            assertEquals("", api.login(BusinessHallServer.SEED_USER, "wrong-1", "uuid-t", null));
        }
        // Waits until the server records the failure, then sleeps one more timeout so a resend
        // would have time to arrive. The count must still be 1.
        assertTrue(LooperWait.until(() -> server.loginFailures.containsKey(BusinessHallServer.SEED_USER)));
        Thread.sleep(500);
        assertEquals(1, (int) server.loginFailures.get(BusinessHallServer.SEED_USER));
    }
}

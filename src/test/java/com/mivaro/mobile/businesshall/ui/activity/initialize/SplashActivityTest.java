/*
 * Launches the splash screen the way the launcher does and checks its start-up paths against a
 * local BusinessHallServer: the update check, tracked by updateState, then auto-login, and then
 * the intro animation and three guide pages that lead to login. Before launch a test sets the
 * server's fields (offeredVersionCode, forceUpdate), AppConfig.checkUpdateUrl or stored
 * preferences, because the activity reads them while it is set up. Results are read from the
 * activity's own fields and from the services and activities the Robolectric shadows record. Some
 * tests build a second SplashActivity after the first.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;

import com.mivaro.mobile.businesshall.LooperWait;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.model.SoftwareVersion;
import com.mivaro.mobile.businesshall.service.CheckUpdateService;
import com.mivaro.mobile.businesshall.ui.activity.LoginActivity;
import com.mivaro.mobile.businesshall.ui.activity.MainActivity;
import com.mivaro.mobile.businesshall.util.PbeCipher;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;
import com.mivaro.mobile.paysdk.PaySdk;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private BusinessHallServer server;
    private Application app;

    @Before
    public void setUp() {
        // Each test starts a server and resets it, then keeps the application so it can read
        // started services.
        server = BusinessHallServer.start(0);
        server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * ACTION_MAIN with the launcher category copies a start from the home screen. setup drives the
     * activity through create, start and resume.
     */
    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** The service the update dialog's button starts (the push service started with the app is left out). */
    private Intent downloadStartedBy(View button) {
        // Clearing first drops the services started during launch, so the next started service is
        // the one the click started. If it is not CheckUpdateService the test fails.
        shadowOf(app).clearStartedServices();
        button.performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CheckUpdateService.class.getName(), service.getComponent().getClassName());
        return service;
    }

    @Test
    public void normalUpdateShowsDialogAndUpdateNowStartsTheDownload() {
        // The server offers version code 2, which this test expects the app to treat as newer.
        server.offeredVersionCode = 2;
        SplashActivity activity = launch();

        assertTrue(LooperWait.until(() -> activity.updateDialog != null && activity.updateDialog.isShowing()));
        // Finding an update sets haveUpdate. The normal dialog hides the force button and shows
        // cancel.
        assertTrue(PreferenceHelper.getBoolean("haveUpdate"));
        assertEquals(View.GONE, activity.updateDialog.findViewById(R.id.bt_force_update).getVisibility());
        assertEquals(View.VISIBLE, activity.updateDialog.findViewById(R.id.bt_cancel).getVisibility());
        Intent service = downloadStartedBy(activity.updateDialog.findViewById(R.id.bt_update_now));
        // The SoftwareVersion sent with the service must carry the served APK's MD5. After the
        // click the dialog closes and updateState becomes 1, the value at which start-up moves
        // past the update step.
        SoftwareVersion version = (SoftwareVersion) service.getSerializableExtra("SoftwareVersion");
        assertEquals(server.apkMd5(), version.getMd5Value());
        assertFalse(activity.updateDialog.isShowing());
        assertEquals(1, activity.updateState);
    }

    @Test
    public void forcedUpdateAndFailedCheck() {
        // 强制更新：只有强制更新按钮，点击后下载并退到后台，启动页一直等待
        server.offeredVersionCode = 2;
        server.forceUpdate = true;
        SplashActivity forced = launch();
        assertTrue(LooperWait.until(() -> forced.updateDialog != null && forced.updateDialog.isShowing()));
        assertEquals(View.GONE, forced.updateDialog.findViewById(R.id.bt_update_now).getVisibility());
        assertEquals(View.GONE, forced.updateDialog.findViewById(R.id.bt_cancel).getVisibility());
        downloadStartedBy(forced.updateDialog.findViewById(R.id.bt_force_update));
        // updateState stays 0 during a forced download, so start-up never gets past the update
        // step.
        assertEquals(0, forced.updateState);

        // 检查失败：按无更新继续
        PreferenceHelper.putBoolean("haveUpdate", true);
        // haveUpdate is set beforehand, so seeing it cleared proves the failed check took the
        // no-update branch. The check URL points at a path the test expects to fail.
        AppConfig.checkUpdateUrl = server.url() + "/no-such-check";
        SplashActivity failed = launch();
        assertTrue(LooperWait.until(() -> failed.updateState == 1));
        assertFalse(PreferenceHelper.getBoolean("haveUpdate"));
    }

    @Test
    public void autoLoginOpensHomeWithTheSessionInWebViewAndPaySdk() throws Exception {
        // Auto-login reads the flag, the user name and a password in the encrypted form
        // registration stores. That is why the seed password goes through PbeCipher first.
        PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "true");
        PreferenceHelper.putString(PreferenceHelper.KEY_USERNAME, BusinessHallServer.SEED_USER);
        PreferenceHelper.putString(PreferenceHelper.KEY_PASSWORD, PbeCipher.encrypt(BusinessHallServer.SEED_PASSWORD));
        SplashActivity activity = launch();

        // The splash finishing is the sign that it handed off to home.
        assertTrue(LooperWait.until(activity::isFinishing));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(AppConfig.baseUrl + AppConfig.homePath, main.getStringExtra("url"));
        assertEquals(BusinessHallServer.SEED_CUSTNUM, PreferenceHelper.getString(PreferenceHelper.KEY_CUSTNUM));
        // The session cookie from login must reach both the WebView cookie store and the pay SDK's
        // static cookieStore, which is read by reflection. The loop ORs every name match, so one
        // session cookie anywhere in the store is enough.
        assertTrue(CookieManager.getInstance().getCookie(AppConfig.baseUrl).contains(BusinessHallServer.SESSION_COOKIE));
        boolean payHasSession = false;
        CookieStore payCookies = ReflectionHelpers.getStaticField(PaySdk.class, "cookieStore");
        for (Cookie cookie : payCookies.getCookies()) {
            payHasSession |= cookie.getName().equals(BusinessHallServer.SESSION_COOKIE);
        }
        assertTrue(payHasSession);
    }

    @Test
    public void failedAutoLoginTurnsItOffAndUnlocksTheGuide() throws Exception {
        PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "true");
        PreferenceHelper.putString(PreferenceHelper.KEY_USERNAME, BusinessHallServer.SEED_USER);
        PreferenceHelper.putString(PreferenceHelper.KEY_PASSWORD, PbeCipher.encrypt("wrong-password"));
        SplashActivity activity = launch();

        // With a wrong password, login fails and auto-login is switched off. The splash does not
        // finish: it waits until configState and updateState both reach 1.
        assertTrue(LooperWait.until(() -> activity.configState == 1 && activity.updateState == 1));
        assertEquals("false", PreferenceHelper.getString(PreferenceHelper.KEY_AUTO_LOGIN));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noUpdateIntroAndGuidePagesLeadToLoginAndBackTwiceLeaves() {
        // haveUpdate is set first, so seeing it cleared shows that the no-update branch ran.
        // updateDialog exists even with no update, because isShowing is called on it directly.
        PreferenceHelper.putBoolean("haveUpdate", true);
        SplashActivity activity = launch();
        // 无更新：不弹框，清除更新标志
        assertTrue(LooperWait.until(() -> activity.updateState == 1));
        assertFalse(PreferenceHelper.getBoolean("haveUpdate"));
        assertFalse(activity.updateDialog.isShowing());

        // 开场动画播完后进入引导，三页动画依次播放
        assertTrue(LooperWait.until(() -> activity.introPlayed));
        assertEquals(View.VISIBLE, activity.startBottomImage.getVisibility());
        // Each arrow click moves one guide page on. On the third page the arrow hides and the
        // enter image shows.
        activity.arrowDownImage.performClick();
        assertTrue(LooperWait.until(() -> activity.page2Shown));
        activity.arrowDownImage.performClick();
        assertTrue(LooperWait.until(() -> activity.page3Shown));
        assertEquals(View.VISIBLE, activity.enterImage.getVisibility());
        assertEquals(View.INVISIBLE, activity.arrowDownImage.getVisibility());

        // Enter opens login and finishes the splash.
        activity.enterImage.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh splash checks the double-back exit: the first back press only shows the
        // press-again toast and the second one finishes. The wait's result is not asserted, but
        // the equals right after fails if no toast came.
        SplashActivity other = launch();
        other.onBackPressed();
        LooperWait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.press_again_to_exit_application), ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}

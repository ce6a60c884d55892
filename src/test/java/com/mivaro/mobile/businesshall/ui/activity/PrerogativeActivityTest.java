/*
 * Tests PrerogativeActivity, which shows a privilege passed as the prerogative extra. The screen
 * shows the privilege name as title and its introduction. For a signed-in user it also shows the
 * key number, in a layout that appears after an asynchronous answer. The copy button puts the key
 * on the clipboard. The open-or-download button launches the app when its package has a launcher
 * activity, and otherwise views the download URL unchanged. The last test checks that BusinessApi
 * frees connections after signed-out and missing-page answers.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.LooperWait;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.http.BusinessApi;
import com.mivaro.mobile.businesshall.model.Prerogative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class PrerogativeActivityTest {

    private static final String PACKAGE = "com.pplive.androidphone";

    private BusinessHallServer server;

    @Before
    public void setUp() {
        server = BusinessHallServer.start(0);
        server.reset();
    }

    private PrerogativeActivity start(String key) {
        // Every field the screen reads is filled, and the image URL is served by the local server.
        Prerogative p = new Prerogative();
        p.setName("PPTV会员");
        p.setImageUrl(server.url() + "/netmc-web/project/netmc/mobile/css/images/iconClient.png");
        p.setIntroduce("免费看大片");
        p.setDownloadUrl("https://dl.test/pptv.apk");
        p.setPackageName(PACKAGE);
        p.setPPTVKeyNumber(key);
        return Robolectric.buildActivity(PrerogativeActivity.class, new Intent().putExtra("prerogative", p))
                .setup().get();
    }

    @Test
    public void signedInShowsTextsAndKeyThatCopiesAndDownloadKeepsHttps() {
        // Logs in through the data center first, so the activity's requests run as the seed user.
        SMBHApplication.getInstance().getDataCenter().login(BusinessHallServer.SEED_USER,
                BusinessHallServer.SEED_PASSWORD, "uuid-p", null);
        final PrerogativeActivity activity = start("K-123");
        assertEquals("PPTV会员", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("免费看大片", ((TextView) activity.findViewById(R.id.tv_preprogative_introduce_content)).getText().toString());
        // The key layout becomes visible only after an asynchronous answer, hence the wait.
        assertTrue(LooperWait.until(() -> activity.keyLayout.getVisibility() == View.VISIBLE));
        assertEquals("K-123", activity.keyNumberText.getText().toString());

        activity.findViewById(R.id.btn_prerogative_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("K-123", clipboard.getText().toString());

        activity.findViewById(R.id.iv_open_or_download).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The https download URL is passed through as is.
        assertEquals("https://dl.test/pptv.apk", view.getDataString());
    }

    @Test
    public void installedAppIsOpened() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        // Installing the package with a MAIN/LAUNCHER filter on its activity lets the package
        // manager resolve a launch intent for it.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PACKAGE, PACKAGE + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        // An empty key is enough here; the click must start the installed app's main activity
        // instead of viewing a URL.
        start("").findViewById(R.id.iv_open_or_download).performClick();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void signedOutAndMissingPageAnswersGiveTheirConnectionBack() {
        // 每个地址最多20个连接：未读的应答体占着连接时，第21次请求等不到连接
        BusinessApi api = SMBHApplication.getInstance().getServerApi();
        // 21 is one more than the limit of 20 connections per address, so a single leaked
        // connection would block the last call.
        for (int i = 0; i < 21; i++) {
            // Without a session, the answer body contains userNotLoggedIn.
            assertTrue(api.getPrerogativeInfo().contains("userNotLoggedIn"));
        }
        for (int i = 0; i < 21; i++) {
            // getServiceConfig returns null for the missing page; 21 calls again prove the
            // connection is given back each time.
            assertNull(api.getServiceConfig());
        }
    }
}

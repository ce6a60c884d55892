/*
 * Exercises the settings screen: the push switch stored through PreferenceHelper, the feedback and
 * about rows, the update check against the BusinessHallServer, and sign-out. setUp resets the
 * server and builds a fresh SettingActivity for every test. checkUpdate clicks the check row and
 * waits on activity.updateDialog, so a test that checks again must first set that field to null.
 * Server fields such as offeredVersionCode and forceUpdate are changed between checks to pick
 * which dialog appears.
 */
package com.mivaro.mobile.businesshall.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.businesshall.LooperWait;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.model.SoftwareVersion;
import com.mivaro.mobile.businesshall.service.CheckUpdateService;
import com.mivaro.mobile.businesshall.ui.activity.newPost.PostNewActivity;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private BusinessHallServer server;
    private SettingActivity activity;

    @Before
    public void setUp() {
        server = BusinessHallServer.start(0);
        server.reset();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private Dialog checkUpdate() {
        activity.findViewById(R.id.setting_check_update).performClick();
        // The wait is on the field rather than on the latest dialog, so a dialog left over from an
        // earlier check would satisfy it; that is why the field is reset to null before each
        // repeat.
        assertTrue(LooperWait.until(() -> activity.updateDialog != null && activity.updateDialog.isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static void touch(View view, int action, int x) {
        // Down time and event time are 0 and y is fixed at 5, so only the action and x change
        // between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
    }

    private static int shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void rowsOpenTheirScreensAndPushSwitchIsStored() {
        View slide = activity.findViewById(R.id.setting_slidebutton);
        slide.performClick();
        // A plain click flips the switch and stores "0" under PushMessageSwitch.
        assertEquals("0", PreferenceHelper.getString("PushMessageSwitch"));
        // 先向静止端拖，再拖过半程切换；之后轻点仍切换
        int w = slide.getWidth();
        // Traced with width w: a press at w, a 5-pixel move back to w - 5, then a jump to 2w and a
        // release there leave the value "1".
        touch(slide, MotionEvent.ACTION_DOWN, w);
        touch(slide, MotionEvent.ACTION_MOVE, w - 5);
        touch(slide, MotionEvent.ACTION_MOVE, 2 * w);
        touch(slide, MotionEvent.ACTION_UP, 2 * w);
        assertEquals("1", PreferenceHelper.getString("PushMessageSwitch"));
        // A tap at x = 5 with no move in between flips the switch back; the stored value changes
        // later, hence the wait.
        touch(slide, MotionEvent.ACTION_DOWN, 5);
        touch(slide, MotionEvent.ACTION_UP, 5);
        assertTrue(LooperWait.until(() -> "0".equals(PreferenceHelper.getString("PushMessageSwitch"))));
        activity.findViewById(R.id.setting_feed_back).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostNewActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback row reuses PostNewActivity and passes post_type 3.
        assertEquals(3, feedback.getIntExtra("post_type", 0));
        activity.findViewById(R.id.setting_about_us).performClick();
        assertEquals(AboutusActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateDialogShowsForcedNormalAndLatestAndStartsTheDownload() {
        // With the offered code raised the check finds an update, and forceUpdate makes the dialog
        // show only the forced button, with no cancel.
        server.offeredVersionCode = 100;
        server.forceUpdate = true;
        Dialog forced = checkUpdate();
        assertEquals(View.VISIBLE, shown(forced, R.id.bt_force_update));
        assertEquals(View.GONE, shown(forced, R.id.bt_cancel));

        server.forceUpdate = false;
        activity.updateDialog = null;
        Dialog dialog = checkUpdate();
        assertEquals(View.VISIBLE, shown(dialog, R.id.bt_update_now));
        // An offered update also shows the new_iv badge on the settings row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_iv).getVisibility());
        dialog.findViewById(R.id.bt_update_now).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        // Other services may be started as well, so started intents are skipped until the
        // CheckUpdateService one turns up.
        while (!CheckUpdateService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(activity).getNextStartedService();
        }
        // The offered version travels in the intent as a serializable extra keyed by
        // SoftwareVersion's simple name.
        assertNotNull(service.getSerializableExtra(SoftwareVersion.class.getSimpleName()));

        // After reset the server offers no newer version, which brings the no-update button, the
        // latest-version toast and a cleared haveUpdate flag.
        server.reset();
        activity.updateDialog = null;
        Dialog latest = checkUpdate();
        assertEquals(View.VISIBLE, shown(latest, R.id.bt_no_update));
        assertEquals("当前版本已是最新版", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceHelper.getBoolean("haveUpdate"));
    }

    @Test
    public void failedCheckSaysSoAndKeepsTheUpdateBadge() {
        PreferenceHelper.putBoolean("haveUpdate", true);
        // Pointing the check at a path the server does not serve makes the request fail.
        AppConfig.checkUpdateUrl = server.url() + "/no-such-check";
        activity.findViewById(R.id.setting_check_update).performClick();
        assertTrue(LooperWait.until(() -> ShadowToast.getLatestToast() != null));
        assertEquals("请求失败，请重试", ShadowToast.getTextOfLatestToast());
        // A failed check keeps the stored haveUpdate flag and its badge, unlike the up-to-date
        // reply, which clears the flag.
        assertTrue(PreferenceHelper.getBoolean("haveUpdate"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_iv).getVisibility());
    }

    @Test
    public void logOutEndsTheSessionAndReturnsResultTen() {
        SMBHApplication.getInstance().getDataCenter().login(BusinessHallServer.SEED_USER,
                BusinessHallServer.SEED_PASSWORD, "uuid-1", null);
        // Signing in through DataCenter opens one server session, which sign-out must end.
        assertEquals(1, server.sessions.size());
        PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "true");
        activity.findViewById(R.id.btn_exit_account).performClick();
        // Result code 10, finishing and the auto-login reset happen on the click itself; the
        // server session ends later, so only that part is waited for.
        assertEquals(10, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("false", PreferenceHelper.getString(PreferenceHelper.KEY_AUTO_LOGIN));
        assertTrue(LooperWait.until(() -> server.sessions.isEmpty()));
    }
}

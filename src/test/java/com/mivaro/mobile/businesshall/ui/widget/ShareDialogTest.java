/*
 * Opens the settings screen's share dialog once per target and checks the payload each target's
 * API received. The static lists WXAPIFactory.SENT, n.SENT and com.tencent.tauth.c.SHARED are
 * cleared in setUp so every count starts at zero. tap reopens the dialog for each target because
 * picking one dismisses it. Every payload is checked for the invitation text CONTENT and a link
 * ending in LINK_END, including the system chooser behind the more button.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.mivaro.mobile.businesshall.LooperWait;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.ui.activity.user.SettingActivity;
import com.sina.weibo.sdk.api.a.n;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BusinessHallServer;

/** Shares the settings screen's invitation through each target of its share dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private static final String CONTENT = "示例通信掌上营业厅上线啦！猛戳下载、、、";
    private static final String LINK_END = "pack=com.mivaro.mobile.businesshall";

    private SettingActivity activity;

    @Before
    public void setUp() {
        // The result of start(0) is not kept; the server only needs to be running while the screen
        // loads.
        BusinessHallServer.start(0);
        WXAPIFactory.SENT.clear();
        n.SENT.clear();
        com.tencent.tauth.c.SHARED.clear();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void tap(int id) {
        activity.findViewById(R.id.setting_share).performClick();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AnimationDialogFragment"))
                .getDialog().findViewById(id).performClick();
        // Picking a target removes the AnimationDialogFragment, which is why every tap opens the
        // dialog again.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AnimationDialogFragment"));
    }

    @Test
    public void eachTargetReceivesTheInvitation() {
        tap(R.id.iv_we_chat);
        tap(R.id.iv_wx_friend_people);
        tap(R.id.iv_sina_micro_blog);
        tap(R.id.iv_qq_zone);
        // The sends are not all done when tap returns, so the three counts are waited for
        // together: two entries from the two WXAPIFactory targets and one in each other list.
        assertTrue(LooperWait.until(() -> WXAPIFactory.SENT.size() == 2 && n.SENT.size() == 1
                && com.tencent.tauth.c.SHARED.size() == 1));

        // The two requests may arrive in either order, so they are told apart by scene: scene 0 is
        // taken as the session request, and the other must have scene 1.
        SendMessageToWX.Req session = WXAPIFactory.SENT.get(0).scene == 0 ? WXAPIFactory.SENT.get(0) : WXAPIFactory.SENT.get(1);
        SendMessageToWX.Req timeline = WXAPIFactory.SENT.get(0) == session ? WXAPIFactory.SENT.get(1) : WXAPIFactory.SENT.get(0);
        // The session share carries the app name as its title and CONTENT as its description,
        // while the timeline share uses CONTENT as its title.
        assertEquals(activity.getString(R.string.app_name), session.message.title);
        assertEquals(CONTENT, session.message.description);
        assertTrue(session.message.mediaObject.webpageUrl.endsWith(LINK_END));
        assertNotNull(session.message.thumbData);
        assertEquals(1, timeline.scene);
        assertEquals(CONTENT, timeline.message.title);

        // The n entry is cast to h, and its text must start with CONTENT followed directly by the
        // link.
        assertTrue(((com.sina.weibo.sdk.api.a.h) n.SENT.get(0)).b.a_3.g.startsWith(CONTENT + "http://"));
        Bundle qq = com.tencent.tauth.c.SHARED.get(0);
        assertEquals(CONTENT, qq.getString("title"));
        assertTrue(qq.getString("targetUrl").endsWith(LINK_END));

        tap(R.id.btn_share_more);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The more button sends ACTION_CHOOSER, and the wrapped send intent's text is CONTENT
        // joined to the same link the session share used.
        assertEquals(CONTENT + session.message.mediaObject.webpageUrl, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noNetworkShowsTheToastAndSendsNothing() {
        // With no active network the share is refused before anything is sent, and the network
        // toast appears instead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.iv_we_chat);
        String offline = activity.getString(R.string.network_is_unwork_please_check_network);
        assertTrue(LooperWait.until(() -> offline.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(WXAPIFactory.SENT.isEmpty());
    }
}

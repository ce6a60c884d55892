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

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.ui.activity.ScreensWait;
import com.mivaro.mobile.businesshall.ui.activity.user.SettingActivity;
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

    private SettingActivity activity;

    @Before
    public void setUp() {
        BusinessHallServer.start(0);
        WXAPIFactory.SENT.clear();
        com.sina.weibo.sdk.api.a.n.SENT.clear();
        com.tencent.tauth.c.SHARED.clear();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void tap(int id) {
        activity.findViewById(R.id.setting_share).performClick();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AnimationDialogFragment");
        dialog.getDialog().findViewById(id).performClick();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AnimationDialogFragment"));
    }

    @Test
    public void weChatSessionAndTimelineSendTheLinkWithSwappedTexts() throws Exception {
        tap(R.id.iv_we_chat);
        ScreensWait.until(() -> WXAPIFactory.SENT.size() == 1);
        tap(R.id.iv_wx_friend_people);
        ScreensWait.until(() -> WXAPIFactory.SENT.size() == 2);

        SendMessageToWX.Req session = WXAPIFactory.SENT.get(0);
        SendMessageToWX.Req timeline = WXAPIFactory.SENT.get(1);
        assertEquals(0, session.scene);
        assertEquals(activity.getString(R.string.app_name), session.message.title);
        assertEquals(CONTENT, session.message.description);
        assertTrue(session.message.mediaObject.webpageUrl.endsWith("pack=com.mivaro.mobile.businesshall"));
        assertNotNull(session.message.thumbData);
        assertEquals(1, timeline.scene);
        assertEquals(CONTENT, timeline.message.title);
    }

    @Test
    public void weiboAndQqZoneReceiveTheText() throws Exception {
        tap(R.id.iv_sina_micro_blog);
        ScreensWait.until(() -> com.sina.weibo.sdk.api.a.n.SENT.size() == 1);
        com.sina.weibo.sdk.api.a.h weibo = (com.sina.weibo.sdk.api.a.h) com.sina.weibo.sdk.api.a.n.SENT.get(0);
        assertTrue(weibo.b.a_3.g.startsWith(CONTENT + "http://"));

        tap(R.id.iv_qq_zone);
        ScreensWait.until(() -> com.tencent.tauth.c.SHARED.size() == 1);
        Bundle qq = com.tencent.tauth.c.SHARED.get(0);
        assertEquals(CONTENT, qq.getString("title"));
        assertTrue(qq.getString("targetUrl").endsWith("pack=com.mivaro.mobile.businesshall"));
        assertTrue(qq.getStringArrayList("imageUrl").get(0).startsWith(BusinessHallServer.start(0).url()));
    }

    @Test
    public void moreOpensTheSystemChooserWithTheText() {
        tap(R.id.btn_share_more);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(CONTENT + "http://"));
    }

    @Test
    public void noNetworkShowsTheToastAndSendsNothing() throws Exception {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.iv_we_chat);
        String offline = activity.getString(R.string.network_is_unwork_please_check_network);
        ScreensWait.until(() -> offline.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(WXAPIFactory.SENT.isEmpty());
    }
}

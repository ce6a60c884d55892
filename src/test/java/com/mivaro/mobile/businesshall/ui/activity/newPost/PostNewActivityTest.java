package com.mivaro.mobile.businesshall.ui.activity.newPost;

import static com.mivaro.mobile.businesshall.ui.activity.newPost.MediaStoreStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.ui.activity.BrowserActivity;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class PostNewActivityTest {

    private BusinessHallServer server;

    @Before
    public void setUp() {
        server = BusinessHallServer.start(0);
        server.reset();
    }

    private static String title(PostNewActivity activity) {
        return ((TextView) activity.findViewById(R.id.post_new_top_title).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void postsTopicFromTheBrowsersTopicListAndReturnsOk() throws Exception {
        SMBHApplication.getInstance().getHttpService().login(BusinessHallServer.SEED_USER,
                BusinessHallServer.SEED_PASSWORD, "uuid", "");
        PreferenceHelper.putString(PreferenceHelper.KEY_CUSTNUM, BusinessHallServer.SEED_CUSTNUM);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("url",
                AppConfig.baseUrl + "/netmc-web/topic/private/topiclist/1.htm")).setup().get();
        browser.findViewById(R.id.post_new).performClick();
        ShadowActivity.IntentForResult request = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(260, request.requestCode);

        final PostNewActivity activity = Robolectric.buildActivity(PostNewActivity.class, request.intent).setup().get();
        assertEquals("发表图文帖", title(activity));
        activity.titleEdit.setText("Opening hours");
        activity.contentEdit.setText("Is the outlet open on Sunday?");
        activity.sendButton.performClick();
        waitFor(activity::isFinishing);

        Map<String, String> topic = server.topics.get(0);
        assertEquals("1", topic.get("type"));
        assertEquals("Opening hours", topic.get("title"));
        assertEquals("Is the outlet open on Sunday?", topic.get("content"));
        assertEquals(BusinessHallServer.SEED_CUSTNUM, topic.get("custNo"));
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void blankTitleOrBodyShakesAndToastsAndTheCounterTurnsRedAt300() throws Exception {
        // Settings' feedback opens type 3; an unknown type keeps the generic title
        PostNewActivity activity = Robolectric.buildActivity(PostNewActivity.class,
                new Intent().putExtra("post_type", 3)).setup().get();
        assertEquals("意见反馈", title(activity));
        assertEquals("发帖", title(Robolectric.buildActivity(PostNewActivity.class,
                new Intent().putExtra("post_type", 9)).setup().get()));

        activity.contentEdit.setText("body");
        activity.titleEdit.setText("  ");
        activity.sendButton.performClick();
        assertSame(activity.shakeAnimation, activity.titleEdit.getAnimation());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());

        activity.titleEdit.setText("title");
        activity.contentEdit.setText("");
        activity.sendButton.performClick();
        assertSame(activity.shakeAnimation, activity.contentEdit.getAnimation());
        waitFor(() -> "请输入内容！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.topics.isEmpty());

        activity.contentEdit.setText(new String(new char[299]).replace('\0', 'a'));
        assertEquals("299", activity.indexerText.getText().toString());
        assertEquals(Color.argb(0xFF, 0x99, 0x99, 0x99), activity.indexerText.getCurrentTextColor());
        activity.contentEdit.append("a");
        assertEquals("300", activity.indexerText.getText().toString());
        assertEquals(Color.argb(0xFF, 0xE6, 0x44, 0x44), activity.indexerText.getCurrentTextColor());
    }

    @Test
    public void failedSendToastsAndEnablesSendAgain() throws Exception {
        // not signed in: the back end refuses the private call
        final PostNewActivity activity = Robolectric.buildActivity(PostNewActivity.class,
                new Intent().putExtra("post_type", 2)).setup().get();
        activity.titleEdit.setText("title");
        activity.contentEdit.setText("body");
        activity.sendButton.performClick();
        assertFalse(activity.sendButton.isEnabled());
        waitFor(() -> activity.sendButton.isEnabled());
        assertEquals("发帖失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.topics.isEmpty());
    }
}

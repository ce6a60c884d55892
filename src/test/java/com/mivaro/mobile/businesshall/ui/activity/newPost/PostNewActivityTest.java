/*
 * Drives the new-post screen from two entry points against the BusinessHallServer started in
 * setUp: the browser's post button on a topic list page, and an intent carrying post_type 3. The
 * first test follows a post from the browser through PostNewActivity to the server's recorded
 * topics and then back to the browser as a result. The second covers the blank-field checks, the
 * length counter and a send the server refuses. Each test begins with server.reset(), so
 * server.topics starts empty and index 0 is the topic this test sent.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import static com.mivaro.mobile.businesshall.LooperWait.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.ui.activity.BrowserActivity;
import com.mivaro.mobile.businesshall.ui.widget.webview.DropDownRefreshAndProgressWebView;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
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

    private static PostNewActivity open(Intent intent) {
        return Robolectric.buildActivity(PostNewActivity.class, intent).setup().get();
    }

    private static String title(PostNewActivity activity) {
        // The title text lives in tv_title inside the post_new_top_title include, so the lookup
        // goes through both ids.
        return ((TextView) activity.findViewById(R.id.post_new_top_title).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void postsTopicFromTheBrowsersTopicListAndReturnsOk() throws Exception {
        // Signing in and storing the customer number happen before the browser opens; the sent
        // topic's custNo is later checked against SEED_CUSTNUM.
        SMBHApplication.getInstance().getHttpService().login(BusinessHallServer.SEED_USER,
                BusinessHallServer.SEED_PASSWORD, "uuid", "");
        PreferenceHelper.putString(PreferenceHelper.KEY_CUSTNUM, BusinessHallServer.SEED_CUSTNUM);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("url",
                AppConfig.baseUrl + "/netmc-web/topic/private/topiclist/1.htm")).setup().get();
        // The comment panel is hidden on a topic list page, while CommentControllerTest shows it
        // visible on a detail page.
        assertEquals(View.GONE, browser.findViewById(R.id.bottom_comment_panel).getVisibility());
        browser.findViewById(R.id.post_new).performClick();
        IntentForResult request = shadowOf(browser).getNextStartedActivityForResult();
        // The post screen is started for a result, with request code 260, so the browser can react
        // when it finishes.
        assertEquals(260, request.requestCode);

        // The activity is built from the very intent the browser started, so that intent's extras
        // decide the screen's title.
        final PostNewActivity activity = open(request.intent);
        assertEquals("发表图文帖", title(activity));
        activity.titleEdit.setText("Opening hours");
        activity.contentEdit.setText("Open on Sunday?");
        activity.sendButton.performClick();
        until(activity::isFinishing);
        Map<String, String> topic = server.topics.get(0);
        // Type "1" matches the file index of topiclist/1.htm, the number
        // PostUploader.parseFileIndex reads from such a URL.
        assertEquals("1", topic.get("type"));
        assertEquals("Opening hours", topic.get("title"));
        assertEquals("Open on Sunday?", topic.get("content"));
        assertEquals(BusinessHallServer.SEED_CUSTNUM, topic.get("custNo"));
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the browser reloads its topic list
        shadowOf(browser).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Handing RESULT_OK back to the browser leads to exactly one reload counted on the page's
        // content view.
        assertEquals(1, shadowOf(((DropDownRefreshAndProgressWebView) browser.findViewById(
                R.id.drop_down_refresh_progress_webview)).getContentView()).getReloadInvocations());
    }

    @Test
    public void blankFieldsShakeAndARefusedSendToastsAndEnablesSendAgain() throws Exception {
        // Settings' feedback opens type 3
        final PostNewActivity activity = open(new Intent().putExtra("post_type", 3));
        assertEquals("意见反馈", title(activity));
        // Content is filled first so that only the title fails the check, and a title of two
        // spaces counts as blank.
        activity.contentEdit.setText("body");
        activity.titleEdit.setText("  ");
        activity.sendButton.performClick();
        // The same shakeAnimation instance is set on whichever field is blank.
        assertSame(activity.shakeAnimation, activity.titleEdit.getAnimation());
        // The result of until is not checked here, so the later assertEquals is what fails the
        // test if the content toast never shows.
        until(() -> "请输入标题！".equals(ShadowToast.getTextOfLatestToast()));
        activity.titleEdit.setText("title");
        activity.contentEdit.setText("");
        activity.sendButton.performClick();
        assertSame(activity.shakeAnimation, activity.contentEdit.getAnimation());
        until(() -> "请输入内容！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());

        // A string of 300 'a' characters makes the counter show 300 and switch to the asserted
        // colour.
        activity.contentEdit.setText(new String(new char[300]).replace('\0', 'a'));
        assertEquals("300", activity.indexerText.getText().toString());
        assertEquals(Color.argb(0xFF, 0xE6, 0x44, 0x44), activity.indexerText.getCurrentTextColor());

        // not signed in: the back end refuses the private call
        activity.sendButton.performClick();
        // The button is disabled at once on click and enabled again only when the refused reply
        // arrives, which until waits for.
        assertFalse(activity.sendButton.isEnabled());
        until(activity.sendButton::isEnabled);
        assertEquals("发帖失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // A refused send leaves the screen open and records no topic on the server.
        assertFalse(activity.isFinishing());
        assertTrue(server.topics.isEmpty());
    }
}

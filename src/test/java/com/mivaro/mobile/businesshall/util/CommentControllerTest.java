/*
 * Drives the comment panel at the bottom of a browser opened on topic detail 88, signed in with
 * the seed user and customer number. A send reaches the BusinessHallServer, which records each
 * reply's topicId, content and custNo. A successful send clears the panel and reloads the page.
 * The second test passes the draft through LongTextTypeIn, started for result 257, and shows that
 * both ways back copy the editor's text into the panel while only the send posts it.
 */
package com.mivaro.mobile.businesshall.util;

import static com.mivaro.mobile.businesshall.LooperWait.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.ui.activity.BrowserActivity;
import com.mivaro.mobile.businesshall.ui.activity.newPost.LongTextTypeIn;
import com.mivaro.mobile.businesshall.ui.widget.CommentPanel;
import com.mivaro.mobile.businesshall.ui.widget.webview.DropDownRefreshAndProgressWebView;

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
public class CommentControllerTest {

    private BusinessHallServer server;
    private BrowserActivity browser;
    private CommentPanel panel;

    @Before
    public void setUp() {
        server = BusinessHallServer.start(0);
        server.reset();
        SMBHApplication.getInstance().getHttpService().login(BusinessHallServer.SEED_USER,
                BusinessHallServer.SEED_PASSWORD, "uuid", "");
        // The stored customer number is what each reply's custNo is checked against.
        PreferenceHelper.putString(PreferenceHelper.KEY_CUSTNUM, BusinessHallServer.SEED_CUSTNUM);
        browser = Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("url",
                AppConfig.baseUrl + "/netmc-web/topic/private/detail/88.htm")).setup().get();
        panel = (CommentPanel) browser.findViewById(R.id.bottom_comment_panel);
    }

    private static void waitForToast(final String text) throws InterruptedException {
        // The result of until is ignored, so the assertEquals after it is what reports a toast
        // that never arrived.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsOnTheTopicWithItsIdFromTheUrlAndClearsThePanel() throws Exception {
        // The panel is shown on a detail page, whereas it is hidden on a topic list page.
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.comment_send).performClick();
        waitForToast("评论内容不能为空");
        panel.getEditText().setText("Open on Sundays too?");
        panel.findViewById(R.id.comment_send).performClick();
        waitForToast("评论成功");
        Map<String, String> reply = server.replies.get(0);
        // The topic id comes from the file index of detail/88.htm in the page URL.
        assertEquals("88", reply.get("topicId"));
        assertEquals("Open on Sundays too?", reply.get("content"));
        assertEquals(BusinessHallServer.SEED_CUSTNUM, reply.get("custNo"));
        // A successful send empties the panel and reloads the web view once.
        assertEquals("", panel.getCommentText());
        assertEquals(1, shadowOf(((DropDownRefreshAndProgressWebView) browser.findViewById(
                R.id.drop_down_refresh_progress_webview)).getContentView()).getReloadInvocations());
    }

    @Test
    public void longEditorSendsWith258AndBackKeepsTheTextWith259() throws Exception {
        panel.getEditText().setText("draft");
        // 259 runs first, so the second editor opens with the text the first one added.
        for (int resultCode : new int[] {259, 258}) {
            panel.getEditText().performClick();
            IntentForResult request = shadowOf(browser).getNextStartedActivityForResult();
            // Both rounds open the editor for request code 257 from a click on the panel's edit
            // text.
            assertEquals(257, request.requestCode);
            LongTextTypeIn editor = Robolectric.buildActivity(LongTextTypeIn.class, request.intent).setup().get();
            CommentPanel editorPanel = (CommentPanel) editor.findViewById(R.id.bottom_comment_panel);
            if (resultCode == 259) {
                // The editor's panel opens holding the browser panel's text.
                assertEquals("draft", editorPanel.getText());
                // the editor spans the panel and grows with its text on any screen width
                assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, editorPanel.getEditText().getLayoutParams().width);
                assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, editorPanel.getEditText().getLayoutParams().height);
                editorPanel.getEditText().append(" and more");
                // Back returns 259 with the edited text, while the send button returns 258.
                editor.onBackPressed();
            } else {
                editor.findViewById(R.id.comment_send).performClick();
            }
            assertEquals(resultCode, shadowOf(editor).getResultCode());
            shadowOf(browser).receiveResult(request.intent, resultCode, shadowOf(editor).getResultIntent());
            // The panel text is checked right after the result is handed back, before any reply
            // from the server arrives.
            assertEquals("draft and more", panel.getCommentText());
        }
        waitForToast("评论成功");   // only the send posted it
        assertEquals(1, server.replies.size());
        assertEquals("draft and more", server.replies.get(0).get("content"));
    }
}

/*
 * Tests the pull-to-refresh container around the browser's ProgressWebView, together with its
 * error overlay and progress bar, using a BrowserActivity that loads a page from the
 * BusinessHallServer. Touches are fed straight to onInterceptTouchEvent and onTouchEvent instead
 * of being dispatched. header reads tv_drop_down_refresh_header to follow the refresh states.
 * Reloads are counted through the web view's shadow, relative to the count taken before each
 * action.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.ui.activity.BrowserActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BusinessHallServer;

/** Pull to refresh and the load-error overlay of the browser's page. */
@RunWith(RobolectricTestRunner.class)
public class DropDownRefreshAndProgressWebViewTest {

    private DropDownRefreshAndProgressWebView container;
    private ProgressWebView webView;

    @Before
    public void setUp() {
        String url = BusinessHallServer.start(0).url() + "/netmc-web/front/page/a.htm";
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        container = (DropDownRefreshAndProgressWebView) activity.findViewById(R.id.drop_down_refresh_progress_webview);
        webView = container.getContentView();
    }

    private static MotionEvent event(int action, float y) {
        // x stays at 10 and only y moves, as pull traces it.
        return MotionEvent.obtain(0, 0, action, 10f, y, 0);
    }

    private String header() {
        return ((TextView) container.findViewById(R.id.tv_drop_down_refresh_header)).getText().toString();
    }

    private void pull() {
        // Traced: a press at y 10, then a move to 60 (50 down) is intercepted, and a move to 400
        // makes the header ask for release; the lift then starts the refresh.
        container.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 10f));
        assertTrue(container.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 60f)));
        container.onTouchEvent(event(MotionEvent.ACTION_MOVE, 400f));
        assertEquals("释放更新", header());
        container.onTouchEvent(event(MotionEvent.ACTION_UP, 400f));
    }

    @Test
    public void pullReloadsAndEndsWhenThePageFinishesOrAfterTheTimeout() {
        int reloads = shadowOf(webView).getReloadInvocations();
        pull();
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
        assertEquals("努力加载中...", header());
        // Progress reaching 100 ends the refresh and restores the idle header.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals("下拉刷新", header());
        // Once idle, a new press is not intercepted, so the page receives ordinary touches again.
        assertFalse(container.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 10f)));

        pull();
        // Without a finished load the refresh still ends on a timer: it is still loading after 19
        // seconds and idle after 21, so the timeout lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals("努力加载中...", header());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("下拉刷新", header());
    }

    @Test
    public void loadErrorShowsOverlayWhoseRetryReloads() {
        // An error for the current URL shows errorView over the page.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", webView.getUrl());
        assertEquals(View.VISIBLE, webView.errorView.getVisibility());

        int reloads = shadowOf(webView).getReloadInvocations();
        webView.errorView.findViewById(R.id.tv_refresh).performClick();
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        // The overlay is hidden with a delay after onPageFinished, so looper time is advanced 400
        // ms before checking that it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, webView.errorView.getVisibility());
    }

    @Test
    public void progressBarStaysAThinFullWidthLineAtTheTopWhileThePageScrolls() {
        // Scrolling by 300 moves the bar's top to 300, keeping it at the visible top of the
        // content.
        webView.scrollTo(0, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, webView.progressBar.getTop());
        // The bar keeps a height of 6 and the container's full width while the page scrolls.
        assertEquals(6, webView.progressBar.getHeight());
        assertEquals(container.getWidth(), webView.progressBar.getWidth());
    }
}

/*
 * Checks PostUploader.parseFileIndex and TopicUrlState on URLs under the private topic path.
 */
package com.mivaro.mobile.businesshall.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The URL rules behind the browser's post button (type from the file index) and comment panel. */
@RunWith(RobolectricTestRunner.class)
public class TopicUrlRulesTest {

    private static final String TOPIC = "http://h/netmc-web/topic/private/";

    @Test
    public void fileIndexAndTopicPages() {
        assertEquals(5, PostUploader.parseFileIndex(TOPIC + "topiclist/5.htm"));
        // A query string after .htm is ignored: elitelist/12.htm?p=2 gives 12.
        assertEquals(12, PostUploader.parseFileIndex(TOPIC + "elitelist/12.htm?p=2"));
        // A non-numeric name, a URL with no .htm and null all give -1.
        assertEquals(-1, PostUploader.parseFileIndex(TOPIC + "topiclist/index.htm"));
        assertEquals(-1, PostUploader.parseFileIndex(TOPIC + "topiclist"));
        assertEquals(-1, PostUploader.parseFileIndex(null));

        TopicUrlState state = new TopicUrlState();
        // A new state answers false to both questions before any URL is set.
        assertFalse(state.isTopicList() || state.isTopicDetail());
        state.setUrl(TOPIC + "topiclist/5.htm");
        assertTrue(state.isTopicList());
        state.setUrl(TOPIC + "elitelist/4.htm");
        // Only topiclist pages count as lists; elitelist does not, even with a numeric index.
        assertFalse(state.isTopicList());
        state.setUrl(TOPIC + "detail/88.htm");
        assertTrue(state.isTopicDetail() && !state.isTopicList());
        state.setUrl("");   // keeps what the last URL set
        assertTrue(state.isTopicDetail());
        state.setUrl("http://h/netmc-web/index.htm");
        // A URL outside the topic paths clears both flags.
        assertFalse(state.isTopicDetail() || state.isTopicList());
    }
}

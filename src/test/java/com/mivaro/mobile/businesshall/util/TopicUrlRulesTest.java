package com.mivaro.mobile.businesshall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The URL rules the browser's post button and comment panel rest on. */
@RunWith(RobolectricTestRunner.class)
public class TopicUrlRulesTest {

    @Test
    public void fileIndexIsTheNumericFileNameOrMinusOne() {
        assertEquals(5, PostUploader.parseFileIndex("http://h/netmc-web/topic/private/topiclist/5.htm"));
        assertEquals(12, PostUploader.parseFileIndex("http://h/netmc-web/topic/private/elitelist/12.htm?p=2"));
        assertEquals(-1, PostUploader.parseFileIndex("http://h/netmc-web/topic/private/topiclist/index.htm"));
        assertEquals(-1, PostUploader.parseFileIndex("http://h/netmc-web/topic/private/topiclist"));
        assertEquals(-1, PostUploader.parseFileIndex(""));
        assertEquals(-1, PostUploader.parseFileIndex(null));
    }

    @Test
    public void topicListsExceptPageFourShowThePostButtonAndDetailsTheCommentPanel() {
        TopicUrlState state = new TopicUrlState();
        assertFalse(state.isTopicList() || state.isTopicDetail());
        state.setUrl("http://h/netmc-web/topic/private/topiclist/5.htm");
        assertTrue(state.isTopicList());
        state.setUrl("http://h/netmc-web/topic/private/elitelist/4.htm");
        assertFalse(state.isTopicList());
        state.setUrl("http://h/netmc-web/topic/private/detail/88.htm");
        assertTrue(state.isTopicDetail());
        assertFalse(state.isTopicList());
        // an empty URL keeps what the last one set
        state.setUrl("");
        assertTrue(state.isTopicDetail());
        state.setUrl("http://h/netmc-web/index.htm");
        assertFalse(state.isTopicDetail() || state.isTopicList());
    }
}

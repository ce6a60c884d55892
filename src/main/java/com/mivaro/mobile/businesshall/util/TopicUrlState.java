/*
 * Classifies a page URL by substring into two flags, recomputed on each non-empty setUrl. For
 * example, .../topic/private/elitelist/7.htm sets topicList, .../topiclist/4.htm leaves it false,
 * and .../topic/private/detail sets topicDetail.
 */
package com.mivaro.mobile.businesshall.util;

import android.text.TextUtils;

public final class TopicUrlState {
    private boolean topicList = false;
    private boolean topicDetail = false;
    private String url = "";

    public TopicUrlState() {
        setUrl(url);
    }
    
    public final void setUrl(final String urlString) {
        this.url = urlString;
        // A null or empty URL is stored but leaves both flags as they were, so the constructor's
        // empty URL keeps them false.
        if (!TextUtils.isEmpty(this.url)) {
            final boolean isTopicListPage = url.contains("/netmc-web/topic/private/topiclist")
                    || url.contains("/netmc-web/topic/private/elitelist");
            final boolean isFirstPage = url.contains("/netmc-web/topic/private/topiclist/4.htm")
                    || url.contains("/netmc-web/topic/private/elitelist/4.htm");
            topicList = isTopicListPage && !isFirstPage;
            topicDetail = url.contains("/netmc-web/topic/private/detail");
        }
    }

    public final boolean isTopicList() {
        return topicList;
    }

    public final boolean isTopicDetail() {
        return topicDetail;
    }

}

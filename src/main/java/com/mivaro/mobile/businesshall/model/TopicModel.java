/*
 * Holds only the topic page URL, read through getUrl, with no setter.
 */
package com.mivaro.mobile.businesshall.model;

/**
 * A topic list or topic detail that a page asks to open (Gson reads it from the page's JSON).
 */
public class TopicModel {

    /**专题页面URL*/
    private String url;

    public String getUrl() {
        return url;
    }
}

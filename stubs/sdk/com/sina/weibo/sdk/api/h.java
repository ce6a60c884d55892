// Stand-in for the Weibo SDK's single share message (com.sina.weibo.sdk.api.h); a_3 is its text.
package com.sina.weibo.sdk.api;

public class h {
    public TextObject a_3;
}

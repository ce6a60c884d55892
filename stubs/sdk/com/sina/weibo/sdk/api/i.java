// Stand-in for the Weibo SDK's multi-part share message (com.sina.weibo.sdk.api.i); a_3 is its text.
package com.sina.weibo.sdk.api;

public class i {
    public TextObject a_3;
}

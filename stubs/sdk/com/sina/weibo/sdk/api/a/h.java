// Stand-in for the Weibo SDK's request carrying a multi-part message (com.sina.weibo.sdk.api.a.h):
// a is the transaction, b the message.
package com.sina.weibo.sdk.api.a;

public class h {
    public String a;
    public com.sina.weibo.sdk.api.i b;
}

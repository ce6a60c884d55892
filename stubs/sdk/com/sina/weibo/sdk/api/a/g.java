// Stand-in for the Weibo SDK's request carrying a single message (com.sina.weibo.sdk.api.a.g):
// a is the transaction, b the message.
package com.sina.weibo.sdk.api.a;

public class g {
    public String a;
    public com.sina.weibo.sdk.api.h b;
}

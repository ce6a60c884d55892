// Stand-in for the Weibo SDK's error (com.sina.weibo.sdk.b.c).
package com.sina.weibo.sdk.b;

public class c extends RuntimeException {

    public c(String message) {
        super(message);
    }
}

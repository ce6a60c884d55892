package com.mivaro.mobile.businesshall.core.network;

/**
 * 请求缓存
 */
public final class RequestCache {

    /**
     * 缓存项
     */
    public static final class Entry {
    }
}

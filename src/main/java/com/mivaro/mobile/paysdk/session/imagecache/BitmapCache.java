/*
 * Volley image cache that keeps decoded bitmaps keyed by URL in a BitmapLruCache, so images
 * already held are not fetched again.
 */
package com.mivaro.mobile.paysdk.session.imagecache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 基于LruCache的Bitmap缓存
 */
public final class BitmapCache implements ImageLoader.ImageCache {
    /**
     * Each BitmapCache owns its own LRU store, so nothing is shared between instances.
     */
    private LruCache<String, Bitmap> cache = new BitmapLruCache(this);

    @Override
    public final Bitmap getBitmap(String url) {
        return this.cache.get(url);
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        this.cache.put(url, bitmap);
    }
}

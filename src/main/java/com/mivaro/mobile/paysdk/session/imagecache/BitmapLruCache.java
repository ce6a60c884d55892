/*
 * LRU store sized in bytes rather than entries: the budget is 10485760 bytes (10 MB), and each
 * bitmap counts as row bytes times height.
 */
package com.mivaro.mobile.paysdk.session.imagecache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Bitmap缓存,按Bitmap占用字节数计算大小,上限10MB
 */
final class BitmapLruCache extends LruCache{
    /**
     * 当前所在的Bitmap缓存
     */
    final BitmapCache owner;

    BitmapLruCache(BitmapCache bitmapCache) {
        super(10485760);
        this.owner = bitmapCache;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // Example: a 100x200 ARGB_8888 bitmap has 400 row bytes, so it counts as 80000 bytes
        // against the budget.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}

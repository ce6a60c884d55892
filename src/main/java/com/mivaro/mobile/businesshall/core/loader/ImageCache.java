/*
 * Keeps decoded bitmaps in an in-memory LRU keyed by URI, sized to one eighth of the heap, and
 * owns the DiskCache that ImageFetcher uses for downloaded images.
 */
package com.mivaro.mobile.businesshall.core.loader;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * 图片缓存：内存LRU缓存 + 磁盘缓存
 */
public final class ImageCache {

    private final LruCache<String, Bitmap> memoryCache;
    private final DiskCache diskCache;

    public ImageCache(File diskDir) {
        // 内存缓存占最大内存的1/8，以KB计
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are in KB to match the budget, for example a 1000x1000 ARGB_8888 bitmap is
                // 4,000,000 bytes, which is 3906 KB.
                return bitmap.getByteCount() / 1024;
            }
        };
        diskCache = new DiskCache(diskDir);
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    Bitmap getBitmap(String key) {
        return memoryCache.get(key);
    }

    void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }
}

/*
 * Lazily creates, once per process, the shared ImageCache stored in the "imageCache" storage
 * directory and the single ImageFetcher built on it. It needs SMBHApplication.getInstance to be
 * ready before the first getInstance call. All getters return these same two objects.
 */
package com.mivaro.mobile.businesshall.core.storage;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.loader.ImageCache;
import com.mivaro.mobile.businesshall.core.loader.ImageFetcher;

/**
 * 内核组件：图片缓存与图片加载
 */
public final class CoreManager {

    private static CoreManager instance;

    private final ImageCache imageCache;
    private final ImageFetcher imageFetcher;

    private CoreManager() {
        SMBHApplication app = SMBHApplication.getInstance();
        imageCache = new ImageCache(StorageHelper.getStorageDir(app, "imageCache"));
        imageFetcher = new ImageFetcher(app, imageCache);
    }

    /**
     * Synchronized, so concurrent first calls still build only one instance, and with it only one
     * fetcher thread pool.
     */
    public static synchronized CoreManager getInstance() {
        if (instance == null) {
            instance = new CoreManager();
        }
        return instance;
    }

    public ImageFetcher getImageFetcher() {
        return imageFetcher;
    }

    /**
     * Same object as getImageFetcher.
     */
    public ImageFetcher getImageLoader() {
        return imageFetcher;
    }

    public ImageCache getCacheManager() {
        return imageCache;
    }

    public void clearMemoryCache() {
        imageCache.clearMemory();
    }

    /**
     * 内存不足时释放图片内存缓存
     */
    public void releaseMemory() {
        // Only the memory LRU is cleared; files in the disk cache stay.
        clearMemoryCache();
    }
}

package com.mivaro.mobile.businesshall.core.storage;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.loader.ImageCache;
import com.mivaro.mobile.businesshall.core.loader.ImageFetcher;

/**
 * 内核组件：图片缓存与图片加载
 */
public final class CoreManager {

    private static CoreManager instance;

    private final SMBHApplication app;
    private final ImageCache imageCache;
    private final ImageFetcher imageFetcher;

    private CoreManager() {
        app = SMBHApplication.getInstance();
        imageCache = new ImageCache(StorageHelper.getStorageDir(app, "imageCache"));
        imageFetcher = new ImageFetcher(app, imageCache);
    }

    public static synchronized CoreManager getInstance() {
        // 属于当前应用实例（同一进程里应用重建时重新创建）
        if (instance == null || instance.app != SMBHApplication.getInstance()) {
            instance = new CoreManager();
        }
        return instance;
    }

    public ImageFetcher getImageFetcher() {
        return imageFetcher;
    }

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
        clearMemoryCache();
    }
}

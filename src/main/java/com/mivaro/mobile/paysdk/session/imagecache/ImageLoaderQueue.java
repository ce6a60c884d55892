/*
 * Volley ImageLoader bound to the SDK's shared request queue and a new BitmapCache, so image
 * fetches go through the same queue, HttpClientStack and timeouts as the API calls. The two get
 * overrides only delegate to ImageLoader.
 */
package com.mivaro.mobile.paysdk.session.imagecache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.session.request.RequestController;

/**
 * 继承ImageLoader，使用SDK的请求队列和Bitmap缓存加载图片
 */
public final class ImageLoaderQueue extends ImageLoader {
    public ImageLoaderQueue() {
        // Each new ImageLoaderQueue gets its own cache, so images are reused only within one
        // instance; the first call also builds the shared queue if no request has done so yet.
        this(RequestController.getInstance().getQueue(), new BitmapCache());
    }

    private ImageLoaderQueue(RequestQueue requestQueue, ImageLoader.ImageCache imageCache) {
        super(requestQueue, imageCache);
    }

    @Override
    public final ImageLoader.ImageContainer get(String requestUrl, ImageLoader.ImageListener listener) {
        return super.get(requestUrl, listener);
    }

    @Override
    public final ImageLoader.ImageContainer get(String requestUrl, ImageLoader.ImageListener listener, int maxWidth, int maxHeight) {
        return super.get(requestUrl, listener, maxWidth, maxHeight);
    }
}

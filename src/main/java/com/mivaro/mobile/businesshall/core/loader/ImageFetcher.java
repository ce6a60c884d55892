/*
 * Loads images into ImageViews, first from the memory cache on the calling thread, otherwise on a
 * three-thread pool, with the result posted back to the main thread. fetch reads remote URIs from
 * the disk cache, decodes local files with sampling, and otherwise asks ImageDownloader, saving
 * the remote results to disk. Every result goes into the memory cache. The pending map records
 * each view's latest URI, so a stale result for a reused list row is cached but not shown. Both
 * loadImage and the posted callback must run on the main thread, because pending is a WeakHashMap
 * without locking.
 */
package com.mivaro.mobile.businesshall.core.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.mivaro.mobile.businesshall.core.image.BitmapLoader;
import com.mivaro.mobile.businesshall.core.image.ImageDownloader;
import com.mivaro.mobile.businesshall.core.image.Scheme;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步图片加载：内存缓存 -> 磁盘缓存 -> ImageDownloader，图片按屏幕尺寸缩小。
 * 每个ImageView只显示最后一次请求的图片，列表复用的控件不会显示旧请求的结果。
 */
public final class ImageFetcher {

    private final BitmapLoader loader;
    private final ImageCache cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 每个控件当前请求的地址，只在主线程读写 */
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    /** 图片最大边长 */
    private final int maxSize;

    public ImageFetcher(Context context, ImageCache cache) {
        this.loader = new ImageDownloader(context);
        this.cache = cache;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.maxSize = Math.max(dm.widthPixels, dm.heightPixels);
    }

    public ImageCache getCache() {
        return cache;
    }

    /**
     * 加载图片到控件，placeholderResId为0时加载前不显示占位图
     */
    public void loadImage(final String uri, final ImageView imageView, int placeholderResId) {
        // An empty or null URI skips the cache lookup, and after the placeholder step it returns
        // early below.
        Bitmap cached = TextUtils.isEmpty(uri) ? null : cache.getBitmap(uri);
        if (cached != null) {
            // Clearing the entry makes any background result still in flight for this view fail
            // the URI check, so it cannot overwrite the cached image.
            pending.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        if (placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        } else {
            imageView.setImageDrawable(null);
        }
        if (TextUtils.isEmpty(uri)) {
            pending.remove(imageView);
            return;
        }
        // A later call for the same view overwrites this entry, which is how older requests are
        // made stale.
        pending.put(imageView, uri);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(uri);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is cached even when the view has moved on, so a later request
                        // for the same URI hits memory; putBitmap ignores null.
                        cache.putBitmap(uri, bitmap);
                        // A view that has been garbage collected, or whose latest request is a
                        // different URI, gets no image.
                        if (uri.equals(pending.get(imageView))) {
                            pending.remove(imageView);
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 后台线程中取图：本地文件直接采样解码；网络图片先查磁盘缓存，下载后存入磁盘缓存
     */
    private Bitmap fetch(String uri) {
        Scheme scheme = Scheme.ofUri(uri);
        // Only HTTP and HTTPS results go through the disk cache; local sources are decoded again
        // on every miss.
        boolean remote = scheme == Scheme.HTTP || scheme == Scheme.HTTPS;
        if (remote) {
            File file = cache.getDiskCache().get(uri);
            if (file != null) {
                Bitmap bitmap = decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        // 本地文件解码时即按尺寸采样
        String localPath = scheme == Scheme.FILE ? Scheme.FILE.crop(uri) : uri;
        // UNKNOWN covers plain paths such as "/sdcard/a.jpg"; a URI that names no existing file
        // falls through to the downloader.
        if ((scheme == Scheme.FILE || scheme == Scheme.UNKNOWN) && new File(localPath).isFile()) {
            return scaleDown(decodeFile(localPath));
        }
        Bitmap bitmap;
        try {
            // RuntimeExceptions from the downloader are turned into a null result, so the view
            // keeps its placeholder.
            bitmap = scaleDown(loader.loadBitmap(uri));
        } catch (RuntimeException e) {
            bitmap = null;
        }
        // The bitmap saved to disk is the scaled one, so a later disk hit is already within
        // maxSize.
        if (remote && bitmap != null) {
            cache.getDiskCache().save(uri, bitmap);
        }
        return bitmap;
    }

    private Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example with maxSize 1920 and a width of 8000: 8000/2 ≥ 1920 gives 2, 8000/4 ≥ 1920
        // gives 4, and 8000/8 < 1920 stops, so the decoded width is 2000. The result can reach
        // almost twice maxSize, which scaleDown then trims. If the bounds could not be read,
        // outWidth is -1 and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            // Evicting the memory cache frees heap for later decodes, and this one returns null.
            cache.clearMemory();
            return null;
        }
    }

    private Bitmap scaleDown(Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxSize) {
            return bitmap;
        }
        // Example with maxSize 1920 and a 3000x2000 bitmap: the ratio is 0.64, giving 1920x1280;
        // max(1, ...) keeps a very thin side from rounding to 0.
        float ratio = (float) maxSize / longest;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        // The source is recycled only when a new bitmap was made, because createScaledBitmap may
        // return the same object.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}

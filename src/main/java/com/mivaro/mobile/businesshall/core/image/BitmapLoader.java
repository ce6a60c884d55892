/*
 * Contract for turning a URL or URI string into a Bitmap.
 */
package com.mivaro.mobile.businesshall.core.image;

import android.graphics.Bitmap;

/**
 * 图片加载器
 */
public interface BitmapLoader {

    Bitmap loadBitmap(String url);
}

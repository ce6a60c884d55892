/*
 * Picks the app-specific directory for a name on mounted external storage, falling back to
 * internal files storage when external storage is unmounted or getExternalFilesDir returns null,
 * and makes sure it exists.
 */
package com.mivaro.mobile.businesshall.core.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录
 */
public final class StorageHelper {

    /**
     * 返回应用下名为name的目录（不存在时创建），外部存储可用时在外部存储上
     */
    public static File getStorageDir(Context context, String name) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(name);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}

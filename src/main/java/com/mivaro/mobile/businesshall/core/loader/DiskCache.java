/*
 * Stores bitmaps as files in one directory, one file per key, and looks them up again by
 * recomputing the same file name from the key. save writes the file, get only checks that it
 * exists, and put is the same as save.
 */
package com.mivaro.mobile.businesshall.core.loader;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 磁盘缓存：每个键一个文件，文件名为键的MD5
 */
public final class DiskCache {

    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    private File fileOf(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // Signum 1 keeps the digest positive, and %032x pads it to exactly 32 hex digits, so a
            // digest with leading zero bytes still maps to the same fixed-length name.
            return new File(dir, String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            // If MD5 or UTF-8 is unavailable, the name falls back to the decimal hashCode, so two
            // keys can then share a file.
            return new File(dir, String.valueOf(key.hashCode()));
        } catch (IOException e) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    /**
     * 返回键对应的缓存文件，未缓存时返回null
     */
    public File get(String key) {
        File file = fileOf(key);
        return file.exists() ? file : null;
    }

    /**
     * 把图片存入缓存，图片为null时不存
     */
    public boolean save(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // Creates the directory lazily on first save; the FileOutputStream below fails with an
        // IOException if the directory is still missing.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = fileOf(key);
        OutputStream os = null;
        boolean saved = false;
        try {
            os = new FileOutputStream(file);
            // Images with alpha are kept as PNG so transparency survives, and the others as JPEG
            // at quality 90.
            saved = bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            saved = false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        // Removes a partly written or empty file, so a later get cannot return a file that would
        // not decode.
        if (!saved) {
            file.delete();
        }
        return saved;
    }

    public boolean put(String key, Bitmap bitmap) {
        return save(key, bitmap);
    }
}

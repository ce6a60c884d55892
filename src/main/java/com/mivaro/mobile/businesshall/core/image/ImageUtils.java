/*
 * Queries external MediaStore images over 50 KB, makes sure each has a thumbnail path, and groups
 * the images into ImageBuckets by parent directory. When the system has no thumbnail,
 * decodeThumbnail builds a 96x96 one, and getImageBuckets stores it in the app disk cache so it is
 * decoded only once. getParentPath derives each image's grouping key from its path and display
 * name.
 */
package com.mivaro.mobile.businesshall.core.image;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mivaro.mobile.businesshall.SMBHApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 图片助手类
 */
public final class ImageUtils {


    /**
     * 解码指定文件的96x96缩略图，文件不存在时返回null
     */
    public static Bitmap decodeThumbnail(String pathName) {
        int thumbSize = 96;
        Bitmap bitmap = null;
        File file = new File(pathName);
        if (!file.exists()) {
            return bitmap;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);

        // The first decode only reads the size. The sample factor is the larger of width/96 and
        // height/96 in integer division, e.g. 4000x3000 gives max(41, 31) = 41. An image smaller
        // than 96 on both sides gives 0, which becomes 1, meaning no subsampling.
        int ratio = Math.max(opts.outWidth / thumbSize, opts.outHeight / thumbSize);
        opts.inSampleSize = ratio > 0 ? ratio : 1;
        opts.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(pathName, opts);
        // extractThumbnail scales and centre-crops to exactly 96x96, and OPTIONS_RECYCLE_INPUT
        // recycles the intermediate bitmap.
        bitmap = ThumbnailUtils.extractThumbnail(bm, thumbSize, thumbSize,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * 由图片路径和文件名得到所在目录路径
     */
    private static String getParentPath(String path, String name) {
        // Keeps the path up to the last occurrence of name, including the trailing separator:
        // "/sdcard/DCIM/a.jpg" with "a.jpg" gives "/sdcard/DCIM/". If name is absent, substring
        // throws. Then a name containing "/" retries with its last segment, and any other name
        // (e.g. of a renamed file) gives the path up to its last separator.
        String parentPath = null;
        try {
            parentPath = path.substring(0, path.lastIndexOf(name));
        } catch (IndexOutOfBoundsException e) {
            if (name.contains("/")) {
                parentPath = path.substring(0, path.lastIndexOf(name.substring(name.lastIndexOf("/") + 1, name.length())));
            } else {
                parentPath = path.substring(0, path.lastIndexOf("/") + 1);
            }
        }
        return parentPath;
    }

    /**
     * 查询大于50KB的外部存储图片，并按所在目录分组
     */
    public static List<ImageBucket> getImageBuckets() {
        ContentResolver cr = SMBHApplication.getInstance().getContentResolver();

        List<Image> images = new ArrayList<Image>(); 
        List<ImageBucket> buckets = new ArrayList<ImageBucket>();

        // The last column is a raw SQL subquery that fetches each image's system thumbnail path
        // from the thumbnails table under the alias Thumbnails_data. It is null when no thumbnail
        // row exists.
        final String[] projection = {
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                "(SELECT thumbnails._data from thumbnails where images._id=thumbnails.image_id) AS Thumbnails_data"

        };
        // The selection keeps only images larger than 50 * 1024 = 51200 bytes, and no sort order
        // is given.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.SIZE + ">" + 50 * 1024, null, null);

        if (cursor != null) {
            try {
                final int indexImageID = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                final int indexImageData = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                final int indexImageSize = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                final int indexImageDisplayName = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                final int indexImageBucketDisplayName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                final int indexImageThumbnailsData = cursor.getColumnIndex("Thumbnails_data");
                while (cursor.moveToNext()) {
                    String imageThumbnailsData = cursor.getString(indexImageThumbnailsData);
                    if (TextUtils.isEmpty(imageThumbnailsData)) {
                        // 系统无缩略图时生成缩略图并存入磁盘缓存
                        String thumbFileName = cursor.getString(indexImageData) + "thumbnail";
                        if (SMBHApplication.getInstance().getImageManager().getCacheManager().getDiskCache().get(thumbFileName) == null) {
                            Bitmap bitmap = decodeThumbnail(cursor.getString(indexImageData));
                            SMBHApplication.getInstance().getImageManager().getCacheManager().getDiskCache().save(thumbFileName, bitmap);
                        }                        
                        // The cache is read again after saving; if it still has no file, the
                        // image's thumbnail path stays null.
                        File thumbFile = SMBHApplication.getInstance().getImageManager().getCacheManager().getDiskCache().get(thumbFileName);
                        imageThumbnailsData = thumbFile != null ? thumbFile.getAbsolutePath() : null;
                    }

                    Image image = new Image();
                    image.setImageId(cursor.getString(indexImageID));
                    image.setData(cursor.getString(indexImageData));
                    image.setSize(cursor.getString(indexImageSize));
                    image.setDisplayName(cursor.getString(indexImageDisplayName));
                    image.setBucketDisplayName(cursor.getString(indexImageBucketDisplayName));
                    image.setThumbnailData(imageThumbnailsData);
                    images.add(image);
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                cursor.close();
            }
        }

        Hashtable<String, ImageBucket> hashTable = new Hashtable<String, ImageBucket>();
        int imageNum = images.size();
        ImageBucket bucket;
        for (int imageIndex = 0; imageIndex < imageNum; imageIndex++) {
            Image bucketImage = images.get(imageIndex);
            // Images without a path or display name, or whose file no longer exists on disk, are
            // left out of every bucket.
            if (bucketImage == null || TextUtils.isEmpty(bucketImage.getData()) || TextUtils.isEmpty(bucketImage.getDisplayName())
                    || !new File(bucketImage.getData()).exists()) {
                continue;
            }
            // Images are grouped by parent directory, not by bucket display name, so two folders
            // with the same name stay separate. The first image found in a directory sets its
            // bucket's name.
            String bucketPath = getParentPath(bucketImage.getData(), bucketImage.getDisplayName());
            bucket = hashTable.get(bucketPath);
            if (bucket != null) {
                bucket.addImage(bucketImage);
            } else {
                bucket = new ImageBucket();
                bucket.setName(bucketImage.getBucketDisplayName());
                bucket.setPath(bucketPath);
                bucket.addImage(bucketImage);
                hashTable.put(bucketPath, bucket);
            }
        }
        // The returned list follows Hashtable iteration order, so the buckets come in no defined
        // order. A null cursor or an empty query gives an empty list.
        Iterator<Map.Entry<String, ImageBucket>> entries = hashTable.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, ImageBucket> bucketEntry = entries.next();
            bucket = bucketEntry.getValue();
            buckets.add(bucket);
        }
        return buckets;
    }
}

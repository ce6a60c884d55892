/*
 * Parcelable value object describing one media-store image: its id, full-size and thumbnail paths,
 * size and names. Setters fill it while query rows are read, and getThumbnailUri wraps the
 * thumbnail path for loaders. ImageCreator rebuilds instances from a Parcel written by
 * writeToParcel.
 */
package com.mivaro.mobile.businesshall.core.image;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable{
    /** 主键   */
    String imageId;
    /** 大图片地址      */
    String data;
    /** 缩略图片地址      */
    String thumbnailData;
    /** 图片大小      */
    String size;
    /** 图片展示名      */
    String displayName;
    /** 图片Bucket名      */
    String bucketDisplayName;

    public final String getData() {
        return data;
    }

    /**
     * Alias of getData, which holds the image's file path.
     */
    public final String getPath() {
        return getData();
    }

    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public final String getSize() {
        return size;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the thumbnail path passed through Scheme.FILE.wrap, the same wrapping that
     * ImageDownloader applies to bare file paths before opening them.
     */
    public final String getThumbnailUri() {
        return Scheme.FILE.wrap(thumbnailData);
    }

    public final void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public final void setThumbnailData(String thumbnailData) {
        this.thumbnailData = thumbnailData;
    }

    /**
     * @return true if both images have the same data path, otherwise the result of Object.equals
     */ 
    @Override
    public boolean equals(Object other) {
        // Two images are equal when their data paths match. A null data on this image throws
        // inside the try, so the result falls back to identity via Object.equals.
        try {
            if (other instanceof Image) {
                Image object = (Image) other;
                if (this.data.equals(object.data)) {
                    return true;
                }
            }
        } catch (Exception e) {
            //rising RuntimeException or other exception 
            return super.equals(other);
        }
        return super.equals(other);
    }

    @Override
    public String toString() {
        return "Image [id=" + imageId + ", data=" + data + ",thumailData=" + thumbnailData + ", size=" + size + ", displayName=" + displayName + ", bucketDisplayName="
                + bucketDisplayName + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The field order here must match the read order in ImageCreator.createFromParcel;
        // changing one without the other scrambles the fields.
        out.writeString(bucketDisplayName);
        out.writeString(data);
        out.writeString(displayName);
        out.writeString(imageId);
        out.writeString(size);
        out.writeString(thumbnailData);
    }
    
    public static final Parcelable.Creator<Image> CREATOR = new ImageCreator();
}

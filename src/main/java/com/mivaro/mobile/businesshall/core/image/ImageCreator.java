/*
 * Rebuilds an Image from a Parcel by reading its six string fields in the order
 * Image.writeToParcel writes them. Being in the same package lets it set the package-private
 * fields directly.
 */
package com.mivaro.mobile.businesshall.core.image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Image类的Parcelable.Creator
 */
final class ImageCreator implements Parcelable.Creator {
    public final Image createFromParcel(Parcel source) {
        Image image = new Image();
        image.bucketDisplayName = source.readString();
        image.data = source.readString();
        image.displayName = source.readString();
        image.imageId = source.readString();
        image.size = source.readString();
        image.thumbnailData = source.readString();
        return image;
    }

    public final Image[] newArray(int size) {
        return new Image[size];
    }

}

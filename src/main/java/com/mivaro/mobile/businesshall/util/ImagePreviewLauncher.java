/*
 * Starts PostImagePreviewActivity for a result, passing all images, the selected ones, the current
 * index and a preview type as extras. The shorter overload uses preview type 4097. The extra keys,
 * including the spelling "currrent", must match what the preview activity reads. When the context
 * is not an Activity, nothing is started, since startActivityForResult is only available there.
 */
package com.mivaro.mobile.businesshall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.ui.activity.newPost.PostImagePreviewActivity;

import java.util.ArrayList;

public final class ImagePreviewLauncher {

    /**
     * 打开图片预览
     *
     * @param context 上下文
     * @param images 所有图片数据
     * @param selectedImages 已选图片
     * @param current 当前预览的图片角标
     * @param requestCode requestCode
     */
    public static void openPreview(Context context, ArrayList<Image> images, ArrayList<Image> selectedImages, int current, int requestCode) {
        openPreview(context, images, selectedImages, current, requestCode, 4097);
    }

    /**
     * 打开图片预览
     *
     * @param context 上下文
     * @param images 所有图片数据
     * @param selectedImages 已选图片
     * @param current 当前预览的图片角标
     * @param requestCode requestCode
     * @param previewType 预览类型
     */
    public static void openPreview(Context context, ArrayList<Image> images, ArrayList<Image> selectedImages, int current, int requestCode, int previewType) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, PostImagePreviewActivity.class);
            // These extras compile only because Image is Parcelable.
            intent.putParcelableArrayListExtra("images", images);
            intent.putParcelableArrayListExtra("selected", selectedImages);
            intent.putExtra("currrent", current);
            intent.putExtra("preview_type", previewType);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

}

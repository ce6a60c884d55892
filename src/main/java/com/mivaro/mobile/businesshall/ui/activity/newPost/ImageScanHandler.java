/*
 * Runs after the image scan has filled imageList. It builds the folder list for the chooser,
 * creates the folder filter popup, selects the all-images folder and closes the progress dialog.
 * Handler delivers the message on the looper of the thread that created this handler, so the list
 * and view changes happen there rather than in the scan itself.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.core.image.ImageBucket;
import com.mivaro.mobile.businesshall.ui.widget.ImageFilterPopup;

import java.util.ArrayList;
import java.util.List;

final class ImageScanHandler extends Handler {

    final PostImageChooserActivity activity;

    ImageScanHandler(PostImageChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        List<Image> resultList = new ArrayList<Image>();   //所有图片集合
        // Merges every scanned bucket into one list; buckets of 3 and 5 images give an aggregate
        // of 8.
        for (int i = 0; i < activity.imageList.size(); i++) {
            ImageBucket imageBucket = activity.imageList.get(i);
            resultList.addAll(imageBucket.getImages());
        }

        ImageBucket imageBucket = new ImageBucket();
        imageBucket.getImages().clear();
        imageBucket.getImages().addAll(resultList);
        imageBucket.setName("所有图片");
        imageBucket.setPath("*");
        // With that example and an empty folderImages, the list becomes the aggregate bucket at
        // index 0 followed by the two scanned buckets, three entries in all.
        activity.folderImages.add(0, imageBucket);   //所有图片分类放第一项
        activity.folderImages.addAll(activity.imageList);
        activity.filterPopup = new ImageFilterPopup(activity.context, activity.folderImages, activity.folderHolder);
        activity.filterPopup.getPopupWindow().setOnDismissListener(new FilterDismissListener(this));
        // The popup and its dismiss listener are set up before the folder is selected. Selecting a
        // folder that differs from the previous one triggers the folder listener, which fills the
        // thumbnails from folderImages, so folderImages must already be complete.
        activity.folderHolder.setCurrentFolder(imageBucket);   //用户更新选择器
        activity.gridAdapter.notifyDataSetChanged();
        activity.progressDialog.dismiss();
        super.handleMessage(msg);
    }
}

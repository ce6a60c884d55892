/*
 * Handles taps on the image wall of the new-post screen. It either opens the image chooser with
 * the current selection or opens a preview of an already selected image.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.content.Intent;

import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.util.ImagePreviewLauncher;
import com.mivaro.mobile.businesshall.ui.widget.ItemSelectListener;

import java.util.ArrayList;
import java.util.List;

final class ImageAddClickListener implements ItemSelectListener {

    final PostNewActivity activity;

    ImageAddClickListener(PostNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        // The position one past the last selected image is the add slot. With three images
        // selected, position 3 opens the chooser, and positions 0 to 2 open the preview at that
        // image.
        if (position == activity.selectedImages.size()) {
            // 图选按钮响应选择
            Intent intent = new Intent(activity.context, PostImageChooserActivity.class);
            intent.putParcelableArrayListExtra("selected_list", activity.selectedImages);   //传递已选中数据
            // The chooser answers with RESULT_OK and a "selected_list" extra, which
            // PostNewActivity.onActivityResult uses to replace the selection.
            activity.startActivityForResult(intent, 257);
        } else {
            // 其他响应为已选择图像预览
            ArrayList<Image> controllList = new ArrayList<Image>();
            // The preview receives a separate list holding the same images, alongside the live
            // selection list itself.
            controllList.addAll(activity.selectedImages);
            ImagePreviewLauncher.openPreview(activity.context, controllList, activity.selectedImages, position, 258, 4098);
        }
    }
}

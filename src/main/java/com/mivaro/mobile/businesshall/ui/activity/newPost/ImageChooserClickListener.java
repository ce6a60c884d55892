/*
 * Dispatches clicks in the image chooser by view id: back, folder filter, preview of the
 * selection, and send. Only send returns data. It hands the selected images back as
 * "selected_list" with RESULT_OK; back finishes without setting a result, so the caller's
 * RESULT_OK check ignores it.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.util.ImagePreviewLauncher;

import java.util.ArrayList;
import java.util.List;

final class ImageChooserClickListener implements View.OnClickListener {

    final PostImageChooserActivity activity;

    ImageChooserClickListener(PostImageChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_chooser_back:
                activity.finish();
                break;
            case R.id.img_filter:
                // The popup is sized to the grid height minus the bottom bar. filterPopup is
                // assigned only once ImageScanHandler has built the folder list.
                activity.filterPopup.setPopupHeight(activity.gridView.getHeight() - activity.bottomLayout.getHeight());
                Drawable start;
                // The state is read before toggle, so a showing popup is about to close and gets
                // the down arrow without the overlay, while a hidden popup is about to open and
                // gets the up arrow with the overlay.
                if (activity.filterPopup.isShowing()) {
                    activity.darkFlow.setVisibility(View.GONE);
                    start = activity.context.getResources().getDrawable(R.drawable.img_filter_arroe_down);
                } else {
                    activity.darkFlow.setVisibility(View.VISIBLE);
                    start = activity.context.getResources().getDrawable(R.drawable.img_filter_arroe_up);
                }
                // setCompoundDrawables uses the bounds as set, so the drawable is sized to its
                // minimum dimensions first.
                start.setBounds(0, 0, start.getMinimumWidth(), start.getMinimumHeight());
                activity.filterButton.setCompoundDrawables(null, null, start, null);
                activity.filterPopup.toggle(activity.topLayout);
                break;
            case R.id.img_preview:
                ArrayList<Image> images = new ArrayList<Image>();
                images.addAll(activity.selectedImages);
                // The preview always starts at the first selected image, index 0, using a new list
                // that holds the same images as the selection.
                ImagePreviewLauncher.openPreview(activity.context, images, activity.selectedImages, 0, 257);
                break;
            case R.id.img_chooser_send:
                Intent data = new Intent();
                data.putParcelableArrayListExtra("selected_list", activity.selectedImages);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;
        }
    }
}

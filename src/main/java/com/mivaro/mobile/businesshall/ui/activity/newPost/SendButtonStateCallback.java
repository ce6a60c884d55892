package com.mivaro.mobile.businesshall.ui.activity.newPost;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.OnChangeListener;

final class SendButtonStateCallback implements OnChangeListener {

    final PostImageChooserActivity activity;

    SendButtonStateCallback(PostImageChooserActivity activity) {
        this.activity = activity;
    }

    /**
     * Send and preview are enabled only while at least one image is selected; the preview label
     * shows the selected count.
     */
    @Override
    public final void onChanged() {
        if (activity.selectedImages.size() > 0) {
            activity.previewButton.setText(activity.context.getString(R.string.img_filter_preview, activity.selectedImages.size()));
            activity.sendButton.setEnabled(true);
            activity.previewButton.setEnabled(true);
        } else {
            activity.previewButton.setText(activity.context.getString(R.string.img_filter_preview_zero));
            activity.sendButton.setEnabled(false);
            activity.previewButton.setEnabled(false);
        }
    }
}

/*
 * Refreshes the preview's selection state whenever the observed selection reports a change.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import com.mivaro.mobile.businesshall.util.OnChangeListener;

final class PreviewRefreshCallback implements OnChangeListener {

    final PostImagePreviewActivity activity;

    PreviewRefreshCallback(PostImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        activity.updateSelectionState();
    }
}

/*
 * Gives the image chooser an OnChangeListener whose onChanged does nothing, so change
 * notifications routed to it have no effect.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import com.mivaro.mobile.businesshall.util.OnChangeListener;

final class EmptyImageCallback implements OnChangeListener {

    final PostImageChooserActivity activity;

    EmptyImageCallback(PostImageChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
    }
}

/*
 * Restores the closed look of the folder filter whenever its popup is dismissed, including
 * dismissals that do not go through the filter button. It hides the dark overlay and puts back the
 * down arrow.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import com.mivaro.mobile.businesshall.R;

final class FilterDismissListener implements PopupWindow.OnDismissListener {

    final ImageScanHandler handler;

    FilterDismissListener(ImageScanHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onDismiss() {
        handler.activity.darkFlow.setVisibility(View.GONE);
        Drawable start = handler.activity.context.getResources().getDrawable(R.drawable.img_filter_arroe_down);
        // setCompoundDrawables draws with the bounds already set, so they must be sized to the
        // drawable first or the arrow would not appear.
        start.setBounds(0, 0, start.getMinimumWidth(), start.getMinimumHeight());
        handler.activity.filterButton.setCompoundDrawables(null, null, start, null);
    }
}

/*
 * Keeps the image preview's state in step with the page the user lands on. It records the index,
 * updates the count display, refreshes the selection state and resets the double-tap timer.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {

    final PostImagePreviewActivity activity;

    PreviewPageChangeListener(PostImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.currentIndex = position;
        Log.e("position", "" + position);
        // Positions are zero-based, so the first of five images passes 1 and 5.
        activity.updateImageCount(position + 1, activity.images.size());
        activity.updateSelectionState();
        // Resetting the tap time stops a tap before a page change from pairing with one after it
        // as a double tap.
        activity.startTime = 0;
    }
}

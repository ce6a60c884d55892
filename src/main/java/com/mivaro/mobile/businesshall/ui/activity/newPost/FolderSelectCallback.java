/*
 * Rebuilds the chooser grid after a folder change. It empties the thumbnail list, refills it from
 * the matching entry of folderImages, renames the filter button after that folder and redraws the
 * grid.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import com.mivaro.mobile.businesshall.core.image.ImageBucket;

final class FolderSelectCallback implements FolderChangeListener {

    final PostImageChooserActivity activity;

    FolderSelectCallback(PostImageChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFolderChanged() {
        activity.thumbnails.clear();
        for (int i = 0; i < activity.folderImages.size(); i++) {
            ImageBucket bucket = activity.folderImages.get(i);
            if (activity.folderHolder.getCurrentFolder().equals(bucket)) {
                activity.thumbnails.addAll(bucket.getImages());
                activity.filterButton.setText(activity.folderHolder.getCurrentFolder().getName());
                activity.gridAdapter.notifyDataSetChanged();
                // Stops at the first bucket equal to the current folder; if none matches, the
                // thumbnails stay empty and the adapter is not notified.
                return;
            }
        }
    }
}

/*
 * Holds the folder currently chosen in the image chooser and, when it is replaced by a different
 * folder, notifies the activity's folder listener so the grid can be rebuilt.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import com.mivaro.mobile.businesshall.core.image.ImageBucket;

public final class CurrentFolderHolder {

    private ImageBucket currentFolder;
    final PostImageChooserActivity activity;

    public CurrentFolderHolder(PostImageChooserActivity activity) {
        this.activity = activity;
    }

    public final ImageBucket getCurrentFolder() {
        return currentFolder;
    }

    public final void setCurrentFolder(ImageBucket currentFolder) {
        // The previous folder is captured before reassignment, so the listener fires only when the
        // new folder differs by equals; an equal folder, or no listener yet, changes the field
        // silently.
        ImageBucket oldFolder = new ImageBucket(this.currentFolder);
        this.currentFolder = currentFolder;
        if (null != activity.folderChangeListener && !oldFolder.equals(this.currentFolder)) {
            activity.folderChangeListener.onFolderChanged();
        }
    }
}

/*
 * Callback that CurrentFolderHolder fires when the selected image folder actually changes.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

public interface FolderChangeListener {

    public void onFolderChanged();
}

/*
 * Loads the device's image buckets for the chooser and hands the result to the activity's handler.
 * The task stores the buckets on the activity, then signals the handler, which builds the folder
 * view.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import com.mivaro.mobile.businesshall.core.AsyncLoadTask;

final class LoadImagesTask extends AsyncLoadTask {

    final PostImageChooserActivity activity;

    LoadImagesTask(PostImageChooserActivity activity, PostImageChooserActivity parent) {
        super(parent);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground() {
        // imageList must be assigned before the message is sent, because the empty message carries
        // no data and the handler reads the list from the activity.
        activity.imageList = activity.imageProcessor.getImageBuckets();
        activity.handler.sendEmptyMessage(0);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // ImageScanHandler also dismisses the dialog when it builds the folders.
        activity.progressDialog.hide();
        super.onPostExecute(result);
    }
}

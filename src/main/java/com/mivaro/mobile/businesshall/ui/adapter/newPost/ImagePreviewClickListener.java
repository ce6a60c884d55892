/*
 * Opens the image preview for a tapped chooser cell, translating the grid position into an index
 * in the adapter's image list.
 */
package com.mivaro.mobile.businesshall.ui.adapter.newPost;

import android.view.View;

import com.mivaro.mobile.businesshall.util.ImagePreviewLauncher;

final class ImagePreviewClickListener
  implements View.OnClickListener
{
  final ImageChooserAdapter adapter;
  private final int position;
  
  ImagePreviewClickListener(ImageChooserAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public final void onClick(View view)
  {
    int i = this.position;
    if (this.adapter.hasCameraItem == 0) {
      // Removes the camera cell offset: grid position 3 becomes image index 2.
      i -= 1;
    }
    // Hands the full image list and the live selection list to the preview launcher along with the
    // fixed request code 258.
    ImagePreviewLauncher.openPreview(this.adapter.context, this.adapter.images, this.adapter.selectedImages, i, 258);
  }
}

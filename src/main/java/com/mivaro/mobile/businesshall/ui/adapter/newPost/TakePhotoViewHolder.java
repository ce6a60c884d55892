/*
 * Caches the camera cell's root and icon so ImageChooserAdapter can resize them on each bind.
 */
package com.mivaro.mobile.businesshall.ui.adapter.newPost;

import android.view.ViewGroup;
import android.widget.ImageView;

final class TakePhotoViewHolder
{
  ViewGroup root;
  ImageView cameraIcon;
  final ImageChooserAdapter adapter;
  
  TakePhotoViewHolder(ImageChooserAdapter adapter)
  {
    this.adapter = adapter;
  }
}

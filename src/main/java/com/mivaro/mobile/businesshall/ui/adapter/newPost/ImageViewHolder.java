/*
 * Caches the views of one image cell in the chooser grid: the padded outer root, the sized inner
 * root, the image, the selection overlay, and the checker with its larger tap area.
 */
package com.mivaro.mobile.businesshall.ui.adapter.newPost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.businesshall.ui.widget.IndexButton;

final class ImageViewHolder
{
  ViewGroup baseRoot;
  ViewGroup root;
  ImageView imageView;
  View transparentView;
  IndexButton checker;
  ViewGroup checkerHotArea;
  final ImageChooserAdapter adapter;
  
  ImageViewHolder(ImageChooserAdapter adapter)
  {
    this.adapter = adapter;
  }
}

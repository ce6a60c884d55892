/*
 * Caches the views of one folder row, including the divider that ImageFilterAdapter hides on the
 * last row, so they are looked up only once.
 */
package com.mivaro.mobile.businesshall.ui.adapter.newPost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class FilterViewHolder
{
  ViewGroup root;
  ImageView preview;
  TextView name;
  TextView size;
  View divider;
  final ImageFilterAdapter adapter;
  
  FilterViewHolder(ImageFilterAdapter adapter)
  {
    this.adapter = adapter;
  }
}

package com.mivaro.mobile.businesshall.ui.adapter.newPost;

import android.view.View;

import com.mivaro.mobile.businesshall.core.image.ImageFolder;

final class FilterItemClickListener
  implements View.OnClickListener
{
  final ImageFilterAdapter adapter;
  private ImageFolder folder;
  
  public FilterItemClickListener(ImageFilterAdapter paramImageFilterAdapter, ImageFolder paramImageFolder)
  {
    this.adapter = paramImageFilterAdapter;
    this.folder = paramImageFolder;
  }
  
  /**
   * Sets the folder first so the refresh moves the highlight to the tapped row, then closes the
   * popup.
   */
  public final void onClick(View paramView)
  {
    this.adapter.chooser.setCurrentFolder(this.folder);
    this.adapter.notifyDataSetChanged();
    this.adapter.popup.dismiss();
  }
}

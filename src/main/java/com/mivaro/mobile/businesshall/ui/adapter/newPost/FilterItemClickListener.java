/*
 * Handles a tap on a folder row in the filter popup: it makes the row's folder current, redraws
 * the list so the highlight moves, and closes the popup.
 */
package com.mivaro.mobile.businesshall.ui.adapter.newPost;

import android.view.View;

import com.mivaro.mobile.businesshall.core.image.ImageBucket;

final class FilterItemClickListener
  implements View.OnClickListener
{
  final ImageFilterAdapter adapter;
  private ImageBucket folder;
  
  public FilterItemClickListener(ImageFilterAdapter adapter, ImageBucket folder)
  {
    this.adapter = adapter;
    this.folder = folder;
  }
  
  public final void onClick(View view)
  {
    // The folder is set before notifyDataSetChanged so the redraw already compares rows against
    // the new current folder.
    this.adapter.folderHolder.setCurrentFolder(this.folder);
    this.adapter.notifyDataSetChanged();
    this.adapter.popup.dismiss();
  }
}

/*
 * Fills one fixed row of five cells: the first cells show the chosen images, the cell right after
 * them shows a plus icon, and the remaining cells are invisible. Cell size is computed once in the
 * public constructor from the screen width and spacing, and getView builds a new ImageView on
 * every call without recycling convertView.
 */
package com.mivaro.mobile.businesshall.ui.adapter.newPost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.core.loader.ImageFetcher;

import java.util.ArrayList;

public final class ImageGridAdapter
  extends BaseAdapter
{
  private int cellHeight;
  private int cellWidth;
  private Context context;
  private ArrayList<Image> images = new ArrayList();
  private ImageFetcher imageLoader;
  private int screenWidth;
  private int spacing;
  
  /**
   * Only reached through the public constructor's this() call, which adds the sizing values.
   */
  private ImageGridAdapter(Context context, ArrayList<Image> images)
  {
    this.context = context;
    this.images = images;
    this.imageLoader = SMBHApplication.getInstance().getCore().getImageFetcher();
  }
  
  public ImageGridAdapter(Context context, ArrayList<Image> images, int screenWidth, int spacing)
  {
    this(context, images);
    this.screenWidth = screenWidth;
    this.spacing = spacing;
    // Five cells share the width after four gaps: a 1080 px screen with spacing 10 gives (1080 -
    // 40) / 5 = 208 px cells, square because both fields get the same value.
    this.cellWidth = (this.cellHeight = (screenWidth - this.spacing * 4) / 5);
  }
  
  public final int getCount()
  {
    // Always five cells, whatever the number of images.
    return 5;
  }
  
  public final Object getItem(int position)
  {
    return Integer.valueOf(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ImageView imageView = new ImageView(this.context);
    // fall back to layout sizes when no cell size could be computed
    if (this.cellWidth == 0) {
      // The fallbacks -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT; they are stored
      // back into the fields, so later calls reuse them.
      this.cellWidth = -1;
    }
    if (this.cellHeight == 0) {
      this.cellHeight = -2;
    }
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.cellWidth, this.cellHeight);
    // With 2 images, positions 0 and 1 show images, 2 shows the plus icon, and 3 and 4 are hidden;
    // with 5 or more images no plus cell appears.
    if (position < this.images.size())
    {
      Image image = this.images.get(position);
      imageView.setVisibility(View.VISIBLE);
      this.imageLoader.loadImage(image.getPath(), imageView, R.drawable.snlogo);
    }
    else if (position == this.images.size())
    {
      imageView.setVisibility(View.VISIBLE);
      imageView.setImageResource(R.drawable.iv_post_new_plus);
    }
    else
    {
      // INVISIBLE rather than GONE keeps the empty cell's space, so the visible cells keep their
      // width.
      imageView.setVisibility(View.INVISIBLE);
    }
    // Equal weights split any leftover row width evenly among the five cells.
    layoutParams.weight = 1.0F;
    imageView.setLayoutParams(layoutParams);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    return imageView;
  }
}

/*
 * Lists image folders in a popup, each row showing the folder's first image, its name and its
 * image count in parentheses. The row for the CurrentFolderHolder's current folder gets a grey
 * background and a slightly taller layout. Rows are recycled through FilterViewHolder, and each
 * bind attaches a FilterItemClickListener that reads folderHolder and popup from this adapter to
 * switch folders and close the popup.
 */
package com.mivaro.mobile.businesshall.ui.adapter.newPost;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.core.image.ImageBucket;
import com.mivaro.mobile.businesshall.core.loader.ImageFetcher;
import com.mivaro.mobile.businesshall.ui.activity.newPost.CurrentFolderHolder;
import com.mivaro.mobile.businesshall.ui.widget.ImageFilterPopup;
import com.mivaro.mobile.businesshall.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup list of image folders; each row shows the folder's first image, name and image count, and
 * tapping a row makes it the holder's current folder.
 */
public final class ImageFilterAdapter
  extends BaseAdapter
{
  /**
   * Package-visible so FilterItemClickListener can set the current folder through it.
   */
  CurrentFolderHolder folderHolder;
  private Context context;
  private ImageFetcher imageLoader;
  private List<ImageBucket> images = new ArrayList();
  /**
   * Package-visible so FilterItemClickListener can dismiss the popup after a choice.
   */
  ImageFilterPopup popup;
  private LayoutInflater inflater;
  
  public ImageFilterAdapter(Context context, List<ImageBucket> images, CurrentFolderHolder folderHolder, ImageFilterPopup popup)
  {
    this.context = context;
    this.images = images;
    this.folderHolder = folderHolder;
    this.popup = popup;
    this.inflater = LayoutInflater.from(this.context);
    this.imageLoader = SMBHApplication.getInstance().getCore().getImageFetcher();
  }
  
  public final int getCount()
  {
    return this.images.size();
  }
  
  public final Object getItem(int position)
  {
    // Returns the boxed position rather than the folder.
    return Integer.valueOf(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    FilterViewHolder holder;
    // Views are looked up once per new row and then reused from the tag.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.item_pop_img_filter, null);
      holder = new FilterViewHolder(this);
      holder.root = ((ViewGroup)convertView.findViewById(R.id.pop_list_root));
      holder.preview = ((ImageView)convertView.findViewById(R.id.filter_preview));
      holder.name = ((TextView)convertView.findViewById(R.id.filter_name));
      holder.size = ((TextView)convertView.findViewById(R.id.filter_size));
      holder.divider = convertView.findViewById(R.id.bottom_divider);
      convertView.setTag(holder);
    }
    else
    {
      holder = (FilterViewHolder)convertView.getTag();
    }
    ImageBucket folder = this.images.get(position);
    // A folder's first image is its preview; an empty folder (no images at all) has none.
    if (!folder.getImages().isEmpty()) {
      Image image = (Image)folder.getImages().get(0);
      this.imageLoader.loadImage(image.getPath(), holder.preview, R.drawable.snlogo);
    }
    holder.name.setText(folder.getName());
    // The count is the number of images in the folder, e.g. "(12)", and "(0)" for an empty folder.
    holder.size.setText("(" + folder.getImages().size() + ")");
    // Highlighting uses equals against the holder's current folder; if none matches, every row
    // uses the plain style.
    if (folder.equals(this.folderHolder.getCurrentFolder()))
    {
      holder.root.setBackgroundColor(Color.argb(255, 238, 238, 238));
      // Scaled sizes through DisplayUtils; a -1 width is passed through unchanged, and only height
      // and the preview's right margin differ between the two styles (140 against 135, 20 against
      // 15).
      DisplayUtils.setScaledSize(-1, 140, holder.root);
      DisplayUtils.setScaledSize(105, 105, holder.preview);
      DisplayUtils.setScaledMargins(20, 30, 20, 15, holder.preview);
      DisplayUtils.setScaledMargins(10, 0, 0, 0, holder.size);
    }
    else
    {
      holder.root.setBackgroundColor(Color.WHITE);
      DisplayUtils.setScaledSize(-1, 135, holder.root);
      DisplayUtils.setScaledSize(105, 105, holder.preview);
      DisplayUtils.setScaledMargins(20, 30, 15, 15, holder.preview);
      DisplayUtils.setScaledMargins(10, 0, 0, 0, holder.size);
    }
    // Divider margins are the same for both styles, so they are set outside the branch.
    DisplayUtils.setScaledMargins(20, 20, 0, 0, holder.divider);
    // The divider shows between rows only; the last row hides it with GONE so it takes no space.
    if (position < getCount() - 1) {
      holder.divider.setVisibility(View.VISIBLE);
    } else {
      holder.divider.setVisibility(View.GONE);
    }
    // A new listener is attached on each bind so a recycled row opens the folder it now shows, not
    // its previous one.
    convertView.setOnClickListener(new FilterItemClickListener(this, folder));
    return convertView;
  }
}

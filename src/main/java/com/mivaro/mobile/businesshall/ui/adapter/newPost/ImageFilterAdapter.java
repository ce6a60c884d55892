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
  CurrentFolderHolder folderHolder;
  private Context context;
  private ImageFetcher imageLoader;
  private List<ImageBucket> images = new ArrayList();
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
  
  /**
   * Returns the position, not the folder; read the list to get the folder.
   */
  public final Object getItem(int paramInt)
  {
    return Integer.valueOf(paramInt);
  }
  
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    FilterViewHolder localFilterViewHolder;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.item_pop_img_filter, null);
      localFilterViewHolder = new FilterViewHolder(this);
      localFilterViewHolder.root = ((ViewGroup)paramView.findViewById(R.id.pop_list_root));
      localFilterViewHolder.preview = ((ImageView)paramView.findViewById(R.id.filter_preview));
      localFilterViewHolder.name = ((TextView)paramView.findViewById(R.id.filter_name));
      localFilterViewHolder.size = ((TextView)paramView.findViewById(R.id.filter_size));
      localFilterViewHolder.divider = paramView.findViewById(R.id.bottom_divider);
      paramView.setTag(localFilterViewHolder);
    }
    else
    {
      localFilterViewHolder = (FilterViewHolder)paramView.getTag();
    }
    ImageBucket localImageFolder = this.images.get(paramInt);
    // A folder's first image is its preview; an empty folder (no images at all) has none.
    if (!localImageFolder.getImages().isEmpty()) {
      Image localImage = (Image)localImageFolder.getImages().get(0);
      this.imageLoader.loadImage(localImage.getPath(), localFilterViewHolder.preview, R.drawable.snlogo);
    }
    localFilterViewHolder.name.setText(localImageFolder.getName());
    // A folder of 12 images shows "(12)".
    localFilterViewHolder.size.setText("(" + localImageFolder.getImages().size() + ")");
    // The current folder's row gets the grey background, a height of 140 instead of 135 scaled
    // units and a right preview margin of 20 instead of 15. Both branches set every value because
    // rows are recycled.
    if (localImageFolder.equals(this.folderHolder.getCurrentFolder()))
    {
      localFilterViewHolder.root.setBackgroundColor(Color.argb(255, 238, 238, 238));
      DisplayUtils.setScaledSize(-1, 140, localFilterViewHolder.root);
      DisplayUtils.setScaledSize(105, 105, localFilterViewHolder.preview);
      DisplayUtils.setScaledMargins(20, 30, 20, 15, localFilterViewHolder.preview);
      DisplayUtils.setScaledMargins(10, 0, 0, 0, localFilterViewHolder.size);
    }
    else
    {
      localFilterViewHolder.root.setBackgroundColor(-1);
      DisplayUtils.setScaledSize(-1, 135, localFilterViewHolder.root);
      DisplayUtils.setScaledSize(105, 105, localFilterViewHolder.preview);
      DisplayUtils.setScaledMargins(20, 30, 15, 15, localFilterViewHolder.preview);
      DisplayUtils.setScaledMargins(10, 0, 0, 0, localFilterViewHolder.size);
    }
    DisplayUtils.setScaledMargins(20, 20, 0, 0, localFilterViewHolder.divider);
    // The divider is VISIBLE under every row except the last, where it is GONE.
    if (paramInt < getCount() - 1) {
      localFilterViewHolder.divider.setVisibility(View.VISIBLE);
    } else {
      localFilterViewHolder.divider.setVisibility(View.GONE);
    }
    // A new listener is attached on every bind so a recycled row acts on the folder it now shows.
    paramView.setOnClickListener(new FilterItemClickListener(this, localImageFolder));
    return paramView;
  }
}

/*
 * Feeds a grid for choosing up to five images, preceded by a take-photo cell when hasCameraItem is
 * 0. getView picks one of two cell types, reuses the recycled view's holder, sizes every cell from
 * the screen width, and marks each image with its index in selectedImages. Taps go to listeners
 * that read the adapter's package-visible context, images and selectedImages:
 * ImageSelectClickListener toggles selection and refreshes, ImagePreviewClickListener opens a
 * preview, and TakePhotoClickListener starts the camera.
 */
package com.mivaro.mobile.businesshall.ui.adapter.newPost;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.core.loader.ImageFetcher;
import com.mivaro.mobile.businesshall.ui.widget.IndexButton;
import com.mivaro.mobile.businesshall.ui.widget.CheckedState;
import com.mivaro.mobile.businesshall.util.DisplayUtils;
import com.mivaro.mobile.businesshall.util.ObservableList;

import java.util.ArrayList;

public final class ImageChooserAdapter
  extends BaseAdapter
{
  /**
   * Extra bottom padding applied only to the last cell; it is scaled once through DisplayUtils
   * when the class loads.
   */
  private static final int bottomPadding = DisplayUtils.scaleDimension(102, 1);
  Context context;
  private ImageFetcher imageLoader;
  ArrayList<Image> images = new ArrayList();
  private LayoutInflater inflater;
  private int overlayColor;
  /**
   * Replaced by the constructor with the caller's list, so the selection listeners change that
   * same list the caller holds.
   */
  ArrayList<Image> selectedImages = new ObservableList();
  private int transparentColor;
  // 0 puts a take-photo cell in front of the images
  int hasCameraItem = 0;
  
  public ImageChooserAdapter(Context context, ArrayList<Image> images, ArrayList<Image> selectedImages)
  {
    this.context = context;
    this.images = images;
    this.selectedImages = selectedImages;
    this.imageLoader = SMBHApplication.getInstance().getCore().getImageFetcher();
    this.inflater = LayoutInflater.from(context);
    // Half-opaque black (alpha 128 of 255) overlay for selected images; fully transparent for the
    // rest.
    this.overlayColor = Color.argb(128, 0, 0, 0);
    this.transparentColor = Color.argb(0, 0, 0, 0);
  }
  
  public final int getCount()
  {
    // One extra cell for the camera: for example, 10 images with the camera cell gives a count of
    // 11.
    return (this.hasCameraItem == 0 ? 1 : 0) + this.images.size();
  }
  
  public final Object getItem(int position)
  {
    // Returns the boxed position, not the Image; callers needing the image must apply the camera
    // offset themselves.
    return Integer.valueOf(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final int getItemViewType(int position)
  {
    // Only position 0 is the camera cell, and only when the camera cell is enabled; every other
    // position is an image cell.
    if ((this.hasCameraItem == 0) && (position == 0)) {
      return 0;
    }
    return 1;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ImageViewHolder imageHolder = null;
    // The view type is held in i, which is later reused as the selected-image index in the image
    // branch.
    int i = getItemViewType(position);
    TakePhotoViewHolder takePhotoHolder;
    // Inflate a layout matching the type for a new view; otherwise reuse the holder from the tag,
    // which matches because the list recycles views per type.
    if (convertView == null)
    {
      switch (i)
      {
      case 0: 
        takePhotoHolder = new TakePhotoViewHolder(this);
        convertView = this.inflater.inflate(R.layout.item_img_chooser_take_photo, null);
        takePhotoHolder.root = ((ViewGroup)convertView.findViewById(R.id.take_photo_root));
        takePhotoHolder.cameraIcon = ((ImageView)convertView.findViewById(R.id.take_phote_camera));
        convertView.setTag(takePhotoHolder);
        break;
      case 1: 
        imageHolder = new ImageViewHolder(this);
        convertView = this.inflater.inflate(R.layout.item_img_chooser, null);
        imageHolder.baseRoot = ((ViewGroup)convertView.findViewById(R.id.img_chooser_root_base));
        imageHolder.root = ((ViewGroup)convertView.findViewById(R.id.img_chooser_root));
        imageHolder.imageView = ((ImageView)convertView.findViewById(R.id.img_view));
        imageHolder.transparentView = convertView.findViewById(R.id.transparent_view);
        imageHolder.checker = ((IndexButton)convertView.findViewById(R.id.img_checker));
        imageHolder.checkerHotArea = ((ViewGroup)convertView.findViewById(R.id.img_checker_hot_area));
        convertView.setTag(imageHolder);
        // Clearing the unused holder leaves both holders assigned on every path; default is never
        // hit, since getItemViewType only returns 0 or 1.
        takePhotoHolder = null;
        break;
      default: 
        takePhotoHolder = null;
      }
    }
    else
    {
      switch (i)
      {
      case 0: 
        takePhotoHolder = (TakePhotoViewHolder)convertView.getTag();
        break;
      case 1: 
        imageHolder = (ImageViewHolder)convertView.getTag();
        takePhotoHolder = null;
        break;
      default: 
        takePhotoHolder = null;
      }
    }
    switch (i)
    {
    case 0: 
      // The camera cell is as tall as an image cell, a third of the screen width (360 px on a 1080
      // px screen); its click listener is rebuilt on each bind.
      takePhotoHolder.root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SMBHApplication.getScreenWidth() / 3));
      takePhotoHolder.root.setOnClickListener(new TakePhotoClickListener(this));
      // Camera icon side is a ninth of the screen width, 120 px on a 1080 px screen.
      takePhotoHolder.cameraIcon.getLayoutParams().width = (SMBHApplication.getScreenWidth() / 9);
      takePhotoHolder.cameraIcon.getLayoutParams().height = (SMBHApplication.getScreenWidth() / 9);
      break;
    case 1: 
      {
        Image image;
        // With the camera cell first, grid position 1 maps to images index 0.
        if (this.hasCameraItem == 0) {
          image = this.images.get(position - 1);
        } else {
          image = this.images.get(position);
        }
        String str = image.getPath();
        imageHolder.root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SMBHApplication.getScreenWidth() / 3));
        // Padding is set or cleared on every bind, because a recycled cell may still carry the
        // last cell's padding.
        if (position == getCount() - 1) {
          imageHolder.baseRoot.setPadding(0, 0, 0, bottomPadding);
        } else {
          imageHolder.baseRoot.setPadding(0, 0, 0, 0);
        }
        this.imageLoader.loadImage(str, imageHolder.imageView, R.drawable.snlogo);
        // Linear search of selectedImages using equals; i ends as the image's index in the
        // selection, or -1 when it is not selected.
        i = 0;
        while (i < this.selectedImages.size())
        {
          if (image.equals(this.selectedImages.get(i))) {
            break;
          }
          i += 1;
        }
        if (i >= this.selectedImages.size()) {
          i = -1;
        }
        boolean bool = i != -1;
        // Sizes from the screen width: on 1080 px the tap area is 180 px square, the checker 72
        // px, and its right and bottom margins 18 px.
        int j = SMBHApplication.getScreenWidth() / 6;
        imageHolder.checkerHotArea.getLayoutParams().width = j;
        imageHolder.checkerHotArea.getLayoutParams().height = j;
        j = (int)(j / 2.5D);
        imageHolder.checker.getLayoutParams().width = j;
        imageHolder.checker.getLayoutParams().height = j;
        // The selection index, or -1, is passed straight to CheckedState.fromCode to choose the
        // checker's state.
        imageHolder.checker.setState(CheckedState.fromCode(i));
        ViewGroup.MarginLayoutParams checkerMargins = (ViewGroup.MarginLayoutParams)imageHolder.checker.getLayoutParams();
        checkerMargins.rightMargin = (j / 4);
        checkerMargins.bottomMargin = (j / 4);
        if (bool) {
          imageHolder.transparentView.setBackgroundColor(this.overlayColor);
        } else {
          imageHolder.transparentView.setBackgroundColor(this.transparentColor);
        }
        // One listener serves the small checker and its larger surrounding area, so a tap on
        // either toggles the same image.
        ImageSelectClickListener selectClickListener = new ImageSelectClickListener(this, image);
        imageHolder.checker.setOnClickListener(selectClickListener);
        imageHolder.checkerHotArea.setOnClickListener(selectClickListener);
        // Passes the raw grid position; ImagePreviewClickListener removes the camera offset
        // itself.
        convertView.setOnClickListener(new ImagePreviewClickListener(this, position));
        break;
      }
    default: 
      break;
    }
    return convertView;
  }
  
  public final int getViewTypeCount()
  {
    // Must equal the number of distinct values getItemViewType returns (0 and 1) so views are
    // recycled per type.
    return 2;
  }
}

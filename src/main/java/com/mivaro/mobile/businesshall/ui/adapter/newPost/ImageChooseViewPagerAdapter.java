/*
 * Supplies ViewPager pages that each show one image from an ObservableList, loaded by path through
 * the application's shared ImageFetcher. Each page is a new ImageView added to the container in
 * instantiateItem and removed in destroyItem; the page object the pager tracks is that view
 * itself.
 */
package com.mivaro.mobile.businesshall.ui.adapter.newPost;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.core.loader.ImageFetcher;
import com.mivaro.mobile.businesshall.util.ObservableList;

public class ImageChooseViewPagerAdapter
  extends PagerAdapter
{
  private int currentPosition = 0;
  private Context context;
  private ObservableList<Image> images;
  /**
   * The fetcher comes from the application singleton when the adapter is constructed, so the
   * application core must already be set up.
   */
  private ImageFetcher imageLoader = SMBHApplication.getInstance().getCore().getImageFetcher();
  
  public ImageChooseViewPagerAdapter(ObservableList<Image> images, Context context)
  {
    this.images = images;
    this.context = context;
  }
  
  /**
   * Removes the exact view returned by instantiateItem; the container is cast to ViewPager, so
   * this adapter expects to be attached to one.
   */
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    ((ViewPager)container).removeView((View)object);
  }
  
  public int getCount()
  {
    // Reads the list's size each time, so the page count follows list changes once the pager is
    // notified.
    return this.images.size();
  }
  
  public Object instantiateItem(ViewGroup container, int position)
  {
    ImageView imageView = new ImageView(this.context);
    this.imageLoader.loadImage(this.images.get(position).getPath(), imageView, R.drawable.snlogo);
    container.addView(imageView);
    // Records the most recently created page, which the pager may have built ahead of the page on
    // screen.
    this.currentPosition = position;
    return imageView;
  }
  
  public boolean isViewFromObject(View view, Object object)
  {
    // Identity check works because instantiateItem returns the ImageView as the page's key object.
    return view == object;
  }
}

/*
 * Toggles a single image in the chooser's shared selection list, allowing at most five selected
 * images, then redraws the grid so checkers and overlays follow.
 */
package com.mivaro.mobile.businesshall.ui.adapter.newPost;

import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.core.image.Image;

final class ImageSelectClickListener
  implements View.OnClickListener
{
  final ImageChooserAdapter adapter;
  private Image image;
  
  public ImageSelectClickListener(ImageChooserAdapter adapter, Image image)
  {
    this.adapter = adapter;
    this.image = image;
  }
  
  public final void onClick(View view)
  {
    // Membership and removal rely on the image's equals, as getView's index search does.
    if (!this.adapter.selectedImages.contains(this.image))
    {
      // Adds only while fewer than five are selected; a sixth attempt leaves the list unchanged
      // and shows a toast with the limit of 5 formatted into the message.
      if (this.adapter.selectedImages.size() < 5) {
        this.adapter.selectedImages.add(this.image);
      } else {
        Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.img_over_flow, new Object[] { Integer.valueOf(5) }), Toast.LENGTH_SHORT).show();
      }
    }
    else
    {
      this.adapter.selectedImages.remove(this.image);
    }
    // Runs after every tap, including the rejected add, so each visible cell rebinds its checker
    // index.
    this.adapter.notifyDataSetChanged();
  }
}

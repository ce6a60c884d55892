/*
 * Starts the system camera to take a new photo into the application's photo directory, but only
 * while fewer than five images are selected. The output file path is set as the capture intent's
 * "output" extra, and when the context is a PostImageChooserActivity the path is also handed to it
 * as the pending path.
 */
package com.mivaro.mobile.businesshall.ui.adapter.newPost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.ui.activity.newPost.PostImageChooserActivity;

import java.io.File;

final class TakePhotoClickListener
  implements View.OnClickListener
{
  final ImageChooserAdapter adapter;
  
  TakePhotoClickListener(ImageChooserAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public final void onClick(View view)
  {
    // Same five-image limit as ImageSelectClickListener; at the limit only the toast is shown.
    if (this.adapter.selectedImages.size() < 5)
    {
      // startActivityForResult needs an Activity; with any other context nothing happens and no
      // toast is shown.
      if ((this.adapter.context instanceof Activity))
      {
        SMBHApplication.getInstance();
        String photoDir = SMBHApplication.getPhotoDir();
        // The current time in milliseconds names the file, so photos taken at different moments
        // get different names.
        String fileName = System.currentTimeMillis() + ".jpg";
        File photoFile = new File(photoDir + File.separator + fileName);
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        captureIntent.putExtra("output", Uri.fromFile(photoFile));
        ((Activity)this.adapter.context).startActivityForResult(captureIntent, 259);
        // The pending path is stored after the camera is launched, so only the chooser activity
        // itself learns where the photo will be written.
        if ((this.adapter.context instanceof PostImageChooserActivity)) {
          ((PostImageChooserActivity)this.adapter.context).setPendingPath(photoFile.getAbsolutePath());
        }
      }
      return;
    }
    Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.img_over_flow, new Object[] { Integer.valueOf(5) }), Toast.LENGTH_SHORT).show();
  }
}

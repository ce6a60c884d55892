/*
 * Wraps a PopupWindow holding a list of image folders built from ImageBucket entries and shown
 * below an anchor view. The public constructor defaults the popup to full screen width and two
 * thirds of screen height and delegates to the private one, which inflates the layout, wires
 * ImageFilterAdapter with the folder holder and this popup, and creates the window once. Later
 * calls only resize, toggle or dismiss that same window.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.image.ImageBucket;
import com.mivaro.mobile.businesshall.ui.activity.newPost.CurrentFolderHolder;
import com.mivaro.mobile.businesshall.ui.adapter.newPost.ImageFilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 图片选择器弹出框
 */ 
public final class ImageFilterPopup {

    private Context context;
    private int width;
    private int height;

    private List<ImageBucket> images = new ArrayList<>();
    private CurrentFolderHolder folderHolder;

    private PopupWindow popupWindow;
    private ListView listView;
    private ImageFilterAdapter adapter;

    public ImageFilterPopup(Context context, List<ImageBucket> images, CurrentFolderHolder folderHolder) {
        // Example: on a 1080 by 1920 screen the popup is 1080 wide and 1920*2/3 = 1280 high.
        this(context, images, folderHolder, SMBHApplication.getScreenWidth(), SMBHApplication.getScreenHeight() * 2 / 3);
    }

    private ImageFilterPopup(Context context, List<ImageBucket> images, CurrentFolderHolder folderHolder, int w, int h) {
        this.context = context;
        this.images = images;
        this.folderHolder = folderHolder;
        this.width = w;
        this.height = h;
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_pop_img_filter, null);
        this.listView = (ListView) view.findViewById(R.id.img_filter_list_view);
        // The adapter gets this popup so a folder tap can close it after notifying the folder holder.
        this.adapter = new ImageFilterAdapter(this.context, this.images, this.folderHolder, this);
        this.listView.setAdapter(this.adapter);
        this.popupWindow = new PopupWindow(view, this.width, this.height);
        this.popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_transparent));
        // Focusable, so the popup takes input focus while it is showing.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.update();
    }

    /**
     * Resizes the window and sets the list to nine tenths of the new height, e.g. 1280 gives a
     * list 1152 high; width is unchanged.
     */
    public final void setPopupHeight(int height) {
        this.height = height;
        this.popupWindow.setHeight(height);
        this.listView.getLayoutParams().height = height * 9 / 10;
    }

    /**
     * Shows the popup directly under the anchor with no offset when hidden and dismisses it when
     * showing, so repeated taps on one anchor open and close it.
     */
    public final void toggle(View view) {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        } else {
            this.popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    public final boolean isShowing() {
        return this.popupWindow.isShowing();
    }

    public final PopupWindow getPopupWindow() {
        return this.popupWindow;
    }

    public final void dismiss() {
        this.popupWindow.dismiss();
    }

}

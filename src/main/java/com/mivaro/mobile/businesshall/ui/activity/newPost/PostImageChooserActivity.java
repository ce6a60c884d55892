/*
 * Lets the user pick images for a post from a grid, keeping the picks in selectedImages, which is
 * shared with the grid adapter and the original-image checker. onCreate wires the views and
 * listeners, takes any selection passed in under "selected_list", shows a progress dialog and
 * starts LoadImagesTask. onActivityResult takes back selections returned for request codes 257 and
 * 258. For request 259 it appends the photo at pendingPath, which must be set earlier through
 * setPendingPath, and then finishes with the final selection as the result.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.AsyncLoadTask;
import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.core.image.ImageBucket;
import com.mivaro.mobile.businesshall.core.image.ImageUtils;
import com.mivaro.mobile.businesshall.ui.adapter.newPost.ImageChooserAdapter;
import com.mivaro.mobile.businesshall.ui.widget.ImageFilterPopup;
import com.mivaro.mobile.businesshall.ui.widget.OriginalImageChecker;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;
import com.mivaro.mobile.businesshall.util.DisplayUtils;
import com.mivaro.mobile.businesshall.util.ObservableList;
import com.mivaro.mobile.businesshall.util.OnChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostImageChooserActivity extends BaseActivity {

    Context context;
    ImageUtils imageProcessor;
    GridView gridView;
    ImageChooserAdapter gridAdapter;
    List<ImageBucket> imageList;
    private AsyncLoadTask<String, String, String, PostImageChooserActivity> loadTask;
    ProgressDialogView progressDialog;
    ViewGroup topLayout;
    private OriginalImageChecker originalChecker;
    Button sendButton;
    private Button backButton;
    ViewGroup bottomLayout;
    Button filterButton;
    Button previewButton;
    View darkFlow;
    ImageFilterPopup filterPopup;
    /**
     * onCreate hands these same list objects to the adapter, the checker and the listeners, and
     * selection updates clear and refill them in place rather than replacing them.
     */
    ObservableList<ImageBucket> folderImages = new ObservableList<>();
    ObservableList<Image> thumbnails = new ObservableList<>();
    ObservableList<Image> selectedImages = new ObservableList<>();
    CurrentFolderHolder folderHolder = new CurrentFolderHolder(this);
    /**
     * Empty means no photo is pending; onActivityResult tests it with TextUtils.isEmpty and resets
     * it to empty after every 259 result.
     */
    private String pendingPath = "";

    @SuppressLint("HandlerLeak")
    Handler handler = new ImageScanHandler(this);

    private View.OnClickListener clickListener = new ImageChooserClickListener(this);
    private OnChangeListener folderListener = new EmptyImageCallback(this);
    private OnChangeListener imageListener = new SendButtonStateCallback(this);
    FolderChangeListener folderChangeListener = new FolderSelectCallback(this);

    /**
     * Must be called before the activity answering request 259 returns, since that result reads
     * the path stored here.
     */
    public final void setPendingPath(String path) {
        pendingPath = path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Bitmap bitmap;
        // -1 is RESULT_OK. The returned list replaces the current selection instead of merging
        // with it, and a result without the extra leaves the selection empty.
        if (resultCode == -1 && (requestCode == 258 || requestCode == 257) && intent != null) {
            ArrayList<Image> resultList = intent.getParcelableArrayListExtra("selected_list");
            selectedImages.clear();
            if (resultList != null) {
                selectedImages.addAll(resultList);
            }
            // The grid is redrawn because its adapter was built over selectedImages, which has
            // just been refilled.
            gridAdapter.notifyDataSetChanged();
        }
        // A 259 result finishes this activity only when that request itself returned RESULT_OK;
        // otherwise the chooser stays open. In both cases pendingPath is cleared afterwards, so a
        // later result cannot reuse an old path.
        if (requestCode == 259) {
            if (resultCode == -1) {
                // A successful 259 result with no pending path still returns the current selection
                // and finishes.
                if (!TextUtils.isEmpty(pendingPath)) {
                    String path = pendingPath;
                    // The cache key is the photo path with "thumbnail" appended; for example,
                    // "a.jpg" becomes "a.jpgthumbnail".
                    String cacheKey = (new StringBuilder(String.valueOf(path))).append("thumbnail").toString();
                    // The thumbnail is decoded only on a cache miss; its file path is then read
                    // back from the disk cache (none when the photo could not be decoded).
                    if (SMBHApplication.getInstance().getImageLoader().getCache().getDiskCache().get(cacheKey) == null) {
                        new ImageUtils();
                        bitmap = ImageUtils.decodeThumbnail(path);
                        SMBHApplication.getInstance().getImageLoader().getCache().getDiskCache().put(cacheKey, bitmap);
                    }
                    File thumbnailFile = SMBHApplication.getInstance().getImageLoader().getCache().getDiskCache().get(cacheKey);
                    // When the disk cache holds no file for the key, the image is added with a
                    // null thumbnail path.
                    String thumbnailPath = thumbnailFile != null ? thumbnailFile.getAbsolutePath() : null;
                    Image image = new Image();
                    image.setData(path);
                    image.setThumbnailData(thumbnailPath);
                    selectedImages.add(image);
                }
                Intent resultIntent = new Intent();
                resultIntent.putParcelableArrayListExtra("selected_list", selectedImages);
                setResult(-1, resultIntent);
                finish();
            }
            pendingPath = "";
        }
        // The superclass is called for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_post_img_chooser);
        context = this;
        gridView = (GridView) findViewById(R.id.img_chooser);
        topLayout = (ViewGroup) findViewById(R.id.top_layout);
        bottomLayout = (ViewGroup) findViewById(R.id.bottom_layout);
        filterButton = (Button) findViewById(R.id.img_filter);
        previewButton = (Button) findViewById(R.id.img_preview);
        backButton = (Button) findViewById(R.id.img_chooser_back);
        sendButton = (Button) findViewById(R.id.img_chooser_send);
        originalChecker = (OriginalImageChecker) findViewById(R.id.is_img_original);
        darkFlow = findViewById(R.id.dark_flow);
        // One scaled value serves as grid padding and as both spacings, so the outer edges and the
        // gaps between cells match.
        int padding = DisplayUtils.scaleDimension(10, 0);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        gridAdapter = new ImageChooserAdapter(context, thumbnails, selectedImages);
        gridView.setAdapter(gridAdapter);
        originalChecker.setImages(selectedImages);
        filterButton.setOnClickListener(clickListener);
        previewButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        filterButton.setCompoundDrawablePadding(DisplayUtils.scaleDimension(12, 0));
        imageProcessor = new ImageUtils();
        // A selection passed in by the caller replaces the empty starting list, so the grid opens
        // with those images already picked.
        ArrayList<Image> selectedList = getIntent().getParcelableArrayListExtra("selected_list");
        if (selectedList != null) {
            selectedImages.clear();
            selectedImages.addAll(selectedList);
        }
        // Each listener is added and then fired once right away, so it runs against the starting
        // contents instead of waiting for the first change. The passed-in selection is copied in
        // before its listener fires.
        folderImages.addListener(folderListener);
        folderImages.notifyListeners();
        selectedImages.addListener(imageListener);
        selectedImages.notifyListeners();
        progressDialog = new ProgressDialogView(this, "\u52A0\u8F7D\u4E2D");
        // The dialog is shown before the load task starts.
        progressDialog.show();
        loadTask = new LoadImagesTask(this, this);
        // The task is executed with an empty String array, so it receives no parameters.
        loadTask.execute(new String[0]);
    }
}

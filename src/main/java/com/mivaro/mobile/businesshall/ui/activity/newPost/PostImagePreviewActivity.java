/*
 * Shows a swipeable preview of the images passed in under "images", starting at the index given in
 * "currrent", and lets the user change which of them are selected. In preview type 4097 a check
 * box adds or removes the shown image from selectedImages, capped at five. In type 4098 a delete
 * button removes the shown image from both lists. Pressing back returns the selection under
 * "selected_list" with RESULT_OK.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.ui.adapter.newPost.ImageChooseViewPagerAdapter;
import com.mivaro.mobile.businesshall.ui.widget.CheckedState;
import com.mivaro.mobile.businesshall.ui.widget.IndexButton;
import com.mivaro.mobile.businesshall.util.DisplayUtils;
import com.mivaro.mobile.businesshall.util.ObservableList;
import com.mivaro.mobile.businesshall.util.ToastUtil;

import java.util.List;

public class PostImagePreviewActivity extends BaseActivity implements
        View.OnClickListener {

    ViewGroup topArea;
    ObservableList<Image> images = new ObservableList<>();
    private ObservableList<Image> selectedImages = new ObservableList<>();
    private Button backButton;
    private ViewGroup backHotArea;
    private TextView imageNumText;
    private ViewPager imagePager;
    private ImageChooseViewPagerAdapter pagerAdapter;
    /**
     * Index into images of the image treated as shown; onCreate sets it from the "currrent" extra,
     * and delete resets it to 0.
     */
    int currentIndex = 0;
    long startTime = 0;
    private IndexButton selectCheckBox;
    private ViewGroup selectHotArea;
    private Button deleteButton;
    private ViewGroup deleteHotArea;
    /**
     * Because it is static, the value from the latest created preview remains readable by other
     * code after this activity ends. onCreate overwrites it from "preview_type", defaulting to
     * 4097.
     */
    public static int previewType = 4097;

    /**
     * Looks up the shown image in selectedImages with equals and passes its position, or -1 when
     * it is absent, to CheckedState.fromCode. For example, with selection [A, B] and B shown, the
     * code is 1. Nothing changes when currentIndex is past the end of images.
     */
    final void updateSelectionState() {
        Image displayImage;
        int idx;
        if (currentIndex < images.size()) {
            displayImage = images.get(currentIndex);
            idx = -1;

            for (int i = 0; i < selectedImages.size(); i++) {
                if (displayImage.equals(selectedImages.get(i))) {
                    idx = i;
                    break;
                }
            }

            selectCheckBox.setState(CheckedState.fromCode(idx));
        }
    }

    /**
     * index is 1-based for display; the callers here pass currentIndex + 1 with currentIndex at 0,
     * or 1 after a delete.
     */
    final void updateImageCount(int index, int total) {
        imageNumText.setText(getResources().getString(R.string.image_nums,
                index, total));
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with the current selection, so the caller receives the list
        // whether or not anything changed.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected_list", selectedImages);
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The shown image is looked up once, before the switch, for all cases.
        Image displayImage = images.get(currentIndex);
        switch (v.getId()) {
            case R.id.backIv_hot_area:
            case R.id.backIv:
                onBackPressed();
                break;
            case R.id.delete_hot_area:
            case R.id.delete:
                // Delete removes the image from the selection and from the preview list, and
                // whenever it removes something it moves back to the first image.
                if (selectedImages.contains(displayImage)) {
                    selectedImages.remove(displayImage);
                    currentIndex = 0;
                }
                if (images.contains(displayImage)) {
                    images.remove(displayImage);
                    currentIndex = 0;
                }
                pagerAdapter.notifyDataSetChanged();
                // Setting the adapter again rebuilds the pages without the removed image and
                // returns the pager to page 0, matching currentIndex.
                imagePager.setAdapter(pagerAdapter);
                // The count then reads 1 of the new size. Deleting the last image closes the
                // preview through onBackPressed, which returns the reduced selection.
                if (images.size() > 0) {
                    updateImageCount(1, images.size());
                } else {
                    onBackPressed();
                }
                break;
            case R.id.selectCb_hot_area:
            case R.id.selectCb:
                // The check box state, not list membership, decides between adding and removing.
                if (selectCheckBox.getState() == CheckedState.UNCHECKED) {
                    com.sina.weibo.sdk.c.a.c("Selected", "size = " + selectedImages.size());
                    // size < 5 caps the selection at five: with five already picked, the toast is
                    // shown and nothing is added.
                    if (selectedImages.size() < 5) {
                        // The contains test keeps the same image from being added twice.
                        if (!selectedImages.contains(displayImage)) {
                            selectedImages.add(displayImage);
                            com.sina.weibo.sdk.c.a.c("Selected", "size = " + selectedImages.size());
                        }
                    } else {
                        ToastUtil.showToast("最多选择五张图片");
                    }
                } else {
                    if (selectedImages.contains(displayImage)) {
                        selectedImages.remove(displayImage);
                        com.sina.weibo.sdk.c.a.c("Selected", "size = " + selectedImages.size());
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_choose);
        // Both extras are read from the launching intent and copied element by element into the
        // observable lists, so "images" and "selected" must be present.
        List image = getIntent().getParcelableArrayListExtra("images");
        List select = getIntent().getParcelableArrayListExtra("selected");
        previewType = getIntent().getIntExtra("preview_type", 4097);
        for (int i = 0; i < image.size(); i++) {
            images.add((Image) image.get(i));
        }
        for (int i = 0; i < select.size(); i++) {
            selectedImages.add((Image) select.get(i));
        }
        // The extra name is read exactly as "currrent", so callers must use the same spelling.
        currentIndex = getIntent().getIntExtra("currrent", 0);
        Log.e("totle", images.size() + "");
        Log.e("selected", selectedImages.size() + "");
        Log.e("Fromposition", currentIndex + "");
        topArea = (ViewGroup) findViewById(R.id.topArea);
        backButton = (Button) findViewById(R.id.backIv);
        backHotArea = (ViewGroup) findViewById(R.id.backIv_hot_area);
        imageNumText = (TextView) findViewById(R.id.imageNumTv);
        imagePager = (ViewPager) findViewById(R.id.image_vp);
        selectCheckBox = (IndexButton) findViewById(R.id.selectCb);
        selectHotArea = (ViewGroup) findViewById(R.id.selectCb_hot_area);
        deleteButton = (Button) findViewById(R.id.delete);
        deleteHotArea = (ViewGroup) findViewById(R.id.delete_hot_area);
        backButton.setOnClickListener(this);
        backHotArea.setOnClickListener(this);
        selectCheckBox.setOnClickListener(this);
        selectHotArea.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteHotArea.setOnClickListener(this);
        // One scaled height is shared by the top bar and all three hot areas so that they line up.
        int height = DisplayUtils.scaleDimension(100, 1);
        topArea.getLayoutParams().height = height;
        backHotArea.getLayoutParams().height = height;
        // The hot areas share the buttons' click handling, and this padding widens them
        // horizontally around the small buttons.
        int hotPadding = DisplayUtils.scaleDimension(40, 0);
        backHotArea.setPadding(hotPadding, 0, hotPadding, 0);
        backButton.getLayoutParams().width = DisplayUtils.scaleDimension(18, 0);
        backButton.getLayoutParams().height = DisplayUtils.scaleDimension(32, 1);
        selectHotArea.getLayoutParams().height = height;
        selectHotArea.setPadding(hotPadding, 0, hotPadding, 0);
        selectCheckBox.getLayoutParams().width = DisplayUtils.scaleDimension(36, 0);
        selectCheckBox.getLayoutParams().height = DisplayUtils.scaleDimension(36, 1);
        // hotPadding is reused with the value 38 for the delete area.
        hotPadding = DisplayUtils.scaleDimension(38, 0);
        deleteHotArea.getLayoutParams().height = height;
        deleteHotArea.setPadding(hotPadding, 0, hotPadding, 0);
        deleteButton.getLayoutParams().width = DisplayUtils.scaleDimension(40, 0);
        deleteButton.getLayoutParams().height = DisplayUtils.scaleDimension(40, 1);
        // Type 4097 shows only the select controls and 4098 only the delete controls; any other
        // value leaves both as the layout defines them.
        switch (previewType) {
            case 4097:
                selectCheckBox.setVisibility(View.VISIBLE);
                selectHotArea.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                deleteHotArea.setVisibility(View.GONE);
                break;
            case 4098:
                selectCheckBox.setVisibility(View.GONE);
                selectHotArea.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                deleteHotArea.setVisibility(View.VISIBLE);
                break;
        }
        // The listener is registered only after the lists are filled, so copying in the starting
        // selection never reaches it.
        selectedImages.addListener(new PreviewRefreshCallback(this));
        // The count is set here only for a start at index 0, where it reads 1 of the total.
        if (currentIndex == 0) {
            updateImageCount(currentIndex + 1, images.size());
        }
        pagerAdapter = new ImageChooseViewPagerAdapter(images, this);
        imagePager.setOnTouchListener(touchListener);
        imagePager.setAdapter(pagerAdapter);
        imagePager.setOnPageChangeListener(pageChangeListener);
        // The adapter and listeners are attached before setCurrentItem, so the pager opens on the
        // requested page.
        imagePager.setCurrentItem(currentIndex);
        // This runs last, once currentIndex is final, so the check box reflects the starting
        // image.
        updateSelectionState();
    }

    /**
     * Although declared after onCreate, these fields are initialized at construction, so both
     * exist when onCreate attaches them.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PreviewPageChangeListener(this);

    private View.OnTouchListener touchListener = new PreviewTouchListener(this);

}

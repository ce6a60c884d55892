/*
 * Screen for composing a new post with a title, a body of up to 300 characters and an image wall.
 * The fields are package-visible so the listener classes in this package can read and change them.
 * On send, PostSubmitClickListener validates the input and calls the uploader, and
 * PostStatusCallback reacts to the upload state. Images come back from the chooser through
 * onActivityResult into selectedImages, which the grid adapter displays.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.util.DisplayUtils;
import com.mivaro.mobile.businesshall.util.ObservableList;
import com.mivaro.mobile.businesshall.util.PostUploader;
import com.mivaro.mobile.businesshall.util.TaskCallback;
import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.ui.activity.TopFragment;
import com.mivaro.mobile.businesshall.ui.activity.TopFragmentCallback;
import com.mivaro.mobile.businesshall.ui.adapter.newPost.ImageGridAdapter;
import com.mivaro.mobile.businesshall.ui.widget.CustomerLinearLayout;
import com.mivaro.mobile.businesshall.ui.widget.ItemSelectListener;

import java.util.ArrayList;

public class PostNewActivity extends BaseActivity implements TopFragmentCallback{

    Context context;                         //上下文
    private View titleBar;                   //标题栏
    private TextView titleView;              //标题
    private TextView maxNumText;             //输入最大值
    Button sendButton;                       //发送按钮
    private ViewGroup rootLayout;            //根容器
    EditText titleEdit;                      //标题输入框
    private View divider;                    //分割线
    EditText contentEdit;                    //正文输入框
    TextView indexerText;                    //输入字数
    private CustomerLinearLayout imageWall;  //图片容器

    private BaseAdapter imageAdapter;                             //图片适配器
    /**
     * The single selection list shared by the grid adapter, the add and preview listener, and
     * onActivityResult; it is replaced in place, never reassigned, so the adapter keeps seeing it.
     */
    ObservableList<Image> selectedImages = new ObservableList<Image>();    //所选定的图片

    Animation shakeAnimation;                                    //动画
    PostUploader publisher;                                      //发帖

    /**
     * The post type defaults to 1 and is overwritten from the "post_type" extra in onCreate; it
     * selects the title shown and is passed to the uploader.
     */
    int postType = 1;                                            //图文帖

    /**
     * 监听输入框输入字数
     */
    private TextWatcher contentWatcher = new CounterTextWatcher(this);

    /**
     * 监听添加图片
     */
    private ItemSelectListener imageAddListener = new ImageAddClickListener(this);

    /**
     * 监听发送按钮点击
     */
    private View.OnClickListener sendClickListener = new PostSubmitClickListener(this);

    /**
     * 监听发帖状态
     */
    private TaskCallback publishListener = new PostStatusCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request that returns RESULT_OK with a "selected_list" extra replaces the selection.
        // Cancelled results, or results without the list, leave it unchanged.
        if (resultCode == RESULT_OK) {
            ArrayList providedList = data.getParcelableArrayListExtra("selected_list");
            if (null != providedList) {
                // The selection is cleared before adding, so images deselected in the chooser
                // disappear instead of being merged with the old ones.
                selectedImages.clear();
                selectedImages.addAll(providedList);
                imageAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_new);
        context = this;
        titleBar = (View) findViewById(R.id.post_new_top_title);
        titleView = (TextView) titleBar.findViewById(R.id.tv_title);
        sendButton = (Button) findViewById(R.id.post_new);
        rootLayout = (ViewGroup) findViewById(R.id.post_new_rootlayout);
        titleEdit = (EditText) findViewById(R.id.post_title_edit);
        divider = (View) findViewById(R.id.horizontal_divider);
        contentEdit = (EditText) findViewById(R.id.post_content);
        indexerText = (TextView) findViewById(R.id.text_indexer);
        maxNumText = (TextView) findViewById(R.id.text_max_num);
        imageWall = (CustomerLinearLayout) findViewById(R.id.post_img_wall);
        // 按照分辨率适配
        int topMargin = DisplayUtils.scaleDimension(55, 1);
        int hMargin = DisplayUtils.scaleDimension(30, 0);
        rootLayout.setPadding(hMargin, topMargin, hMargin, 0);
        DisplayUtils.setScaledMargins(0, 0, 30, 0, imageWall);
        DisplayUtils.setScaledMargins(0, 0, 20, 20, divider);
        DisplayUtils.setScaledMargins(0, 15, 15, 10, maxNumText);
        DisplayUtils.setScaledPadding(20, 20, 18, 18, contentEdit);
        DisplayUtils.setScaledPadding(30, 30, 0, 0, sendButton);
        float textSize = titleView.getTextSize();
        // getTextSize returns pixels and setTextSize(float) takes scaled units, so dividing by
        // density matches the title size; a 48 px title at density 3 gives 16.
        sendButton.setTextSize(textSize / SMBHApplication.getDensity());

        sendButton.setOnClickListener(sendClickListener);

        indexerText.setText("0");
        // This limit matches the length that turns the counter red in CounterTextWatcher.
        maxNumText.setText("/300");   //最大字数为300
        contentEdit.addTextChangedListener(contentWatcher);
        imageWall.setVisibility(View.GONE);
        imageWall.setHorizontalSpacing(DisplayUtils.scaleDimension(15, 0));   //水平间隙

        // The width left for images is the screen width minus both horizontal paddings; a 1080 px
        // screen with 45 px on each side leaves 990 px.
        int darggableWidth = SMBHApplication.getScreenWidth() - rootLayout.getPaddingLeft() - rootLayout.getPaddingRight();
        int horizontalGap = DisplayUtils.scaleDimension(15, 0);
        imageAdapter = new ImageGridAdapter(context, selectedImages, darggableWidth, horizontalGap);

        imageWall.setAdapter(imageAdapter);
        imageWall.setOnItemSelectListener(imageAddListener);

        publisher = new PostUploader();
        publisher.setCallback(publishListener);

        // Moves the view 10 px to the right and back, with CycleInterpolator(7) giving seven
        // oscillations over 1000 ms, about 143 ms each. PostSubmitClickListener plays it on an
        // empty field.
        shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
        shakeAnimation.setDuration(1000);
        shakeAnimation.setInterpolator(new CycleInterpolator(7));

        Intent data = getIntent();
        if (null != data) {
            postType = data.getIntExtra("post_type", 1);
        }
        // This title is kept for any post type other than 1 to 4.
        int titleRes = R.string.post_index_title_new_post;
        switch (postType) {
            case 1:
                titleRes = R.string.post_new_top_title_mixed;
                break;
            case 3:
                titleRes = R.string.post_new_top_title_product;
                break;
            case 4:
                titleRes = R.string.post_new_top_title_activity;
                break;
            case 2:
                titleRes = R.string.post_new_top_title_lemon;
                break;
        }
        titleView.setText(titleRes);
    }

    @Override
    public final void bindFragment(TopFragment fragment) {
    }
}

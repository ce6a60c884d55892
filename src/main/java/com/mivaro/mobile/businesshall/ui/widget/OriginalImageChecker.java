/*
 * A three-state button for a list of Image items that shows its state through the background, a
 * leading icon, the label and the enabled flag. setImages attaches a CheckerCallbackAdapter to the
 * ObservableList. refresh derives the state from the list: a missing or empty list disables the
 * button, and a checked state is redrawn so its size total stays current. Clicks go to a
 * CheckerClickListener set up in initView.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.Button;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.util.ObservableList;

import java.util.List;

public class OriginalImageChecker extends Button {

    private Context context;

    public OriginalImageChecker(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OriginalImageChecker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private ObservableList<Image> images;

    /**
     * Package-private; assigning it directly skips the view updates that setState makes.
     */
    ImageCheckState state;

    public final void refresh() {
        // A missing or empty list forces UNABLE, whatever the previous state was.
        if(images == null || images.size() == 0) {
            setState(ImageCheckState.UNABLE);
        } else {
            // A disabled button becomes available and unchecked; an unchecked one keeps its state.
            if(state == ImageCheckState.UNABLE) {
                setState(ImageCheckState.ENABLE_UNCHECKED);
            }
            // Reapplying ENABLE_CHECKED rebuilds the label, so the size total reflects the list's
            // current contents.
            if(state == ImageCheckState.ENABLE_CHECKED) {
                setState(state);
            }
        }
    }

    public final void setImages(ObservableList<Image> images) {
        this.images = images;
        this.images.addListener(new CheckerCallbackAdapter(this));
    }

    public final void setState(ImageCheckState state) {
        this.state = state;
        // The single space is a placeholder character that the ImageSpan below draws as the state
        // icon.
        SpannableString span = new SpannableString(" ");
        Drawable drawable = null;
        // The icon side is 80% of the text size. Example: 40 px text gives a 32 px square icon.
        int dim = (int) (getTextSize() * 0.8);

        switch (this.state) {
            case UNABLE:
                setBackgroundResource(R.drawable.bg_btn_ori_img_unablel);
                drawable = getResources().getDrawable(R.drawable.bg_ori_img_checker_left_unable_unselected);
                drawable.setBounds(0, 0, dim, dim);
                span.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(span);
                append(" 原图 ");
                setEnabled(false);
                break;
            case ENABLE_UNCHECKED:
                setBackgroundResource(R.drawable.bg_btn_ori_img_enablel);
                drawable = getResources().getDrawable(R.drawable.bg_ori_img_checker_left_enable_unselected);
                drawable.setBounds(0, 0, dim, dim);
                span.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(span);
                append(" 原图 ");
                setEnabled(true);
                break;
            case ENABLE_CHECKED:
                setBackgroundResource(R.drawable.bg_btn_ori_img_enablel);
                drawable = getResources().getDrawable(R.drawable.bg_ori_img_checker_left_enable_selected);
                drawable.setBounds(0, 0, dim, dim);
                span.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(span);
                // Adds the formatted total of the list's sizes in brackets; when the total is zero
                // the brackets are left empty.
                append(" 原图 (" + sumSizeText((List<Image>) this.images) + ")");
                setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * The button starts as UNABLE and stays that way until setState or refresh changes it.
     */
    private void initView() {
        setState(ImageCheckState.UNABLE);
        setIncludeFontPadding(false);
        // The text colour list is loaded from a selector under the drawable resources and applied
        // only if the lookup returns one.
        ColorStateList colors = context.getResources().getColorStateList(R.drawable.selector_ori_img_button_text_color);
        if(colors != null) {
            setTextColor(colors);
        }
        setOnClickListener(new CheckerClickListener(this));
    }

    /**
     * Sums each image's size parsed as a long, and a size that fails to parse counts as zero.
     * Example: 1024, 2048 and an unparsable value give 3072, which Formatter.formatFileSize turns
     * into display text. A total of 0 returns an empty string.
     */
    private String sumSizeText(List<Image> list) {
        long sumSize = 0;
        for(int i = 0; i < list.size(); i++) {
            Image image = list.get(i);
            long len = 0;
            try {
                len = Long.valueOf(image.getSize());
            } catch (NumberFormatException e) {
            }
            sumSize += len;
        }
        if(sumSize > 0) {
            return Formatter.formatFileSize(context, sumSize);
        }else{
            return "";
        }
    }
}

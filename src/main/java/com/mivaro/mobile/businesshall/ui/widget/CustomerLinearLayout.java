/*
 * Horizontal row whose children are built from a BaseAdapter. Each child gets an ItemClickListener
 * holding its index, and the whole row is rebuilt through the registered observer whenever the
 * adapter's data changes.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Description: 由适配器填充子项的横向布局
 */
public class CustomerLinearLayout extends LinearLayout {

    BaseAdapter adapter;
    ItemSelectListener itemSelectListener;
    /** 子项之间的水平间隙 */
    private int horizontalSpacing;
    private LayoutDataSetObserver observer = new LayoutDataSetObserver(this);

    public CustomerLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CustomerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public final void setAdapter(BaseAdapter adapter) {
        // Unregistering from the old adapter keeps its later changes from rebuilding this row;
        // setAdapter does not accept null, since registration runs on the new adapter.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer);
        refreshViews();
    }

    public final void setHorizontalSpacing(int horizontalSpacing) {
        // Does not rebuild; the new spacing applies from the next refreshViews.
        this.horizontalSpacing = horizontalSpacing;
    }

    public final void setOnItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * 按适配器重建所有子项，第一个之后的子项左边留出间隙
     */
    final void refreshViews() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means every child is created anew on each refresh, with no view
            // reuse.
            View child = adapter.getView(i, null, this);
            // The gap applies only to children after the first, and only when the adapter's view
            // already carries margin params; a child with no params gets none.
            if (i > 0 && child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).leftMargin = horizontalSpacing;
            }
            child.setOnClickListener(new ItemClickListener(this, i));
            addView(child);
        }
    }
}

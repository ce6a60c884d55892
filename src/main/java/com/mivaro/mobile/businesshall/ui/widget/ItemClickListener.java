/*
 * Click listener for one row of a CustomerLinearLayout, bound to a fixed position when it is
 * created; a tap reports that position to the layout's itemSelectListener and does nothing if none
 * is set.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.view.View;

/**
 * Description: 自定义列表条目单击监听
 */
final class ItemClickListener implements View.OnClickListener {

    final CustomerLinearLayout layout;
    private final int position;

    ItemClickListener(CustomerLinearLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.layout.itemSelectListener != null) {
            ItemSelectListener listener = this.layout.itemSelectListener;
            this.layout.adapter.getItemId(this.position);
            listener.onItemSelected(this.position);
        }

    }
}

/*
 * Observes an adapter's data set and, whenever it changes, calls refreshViews() on the linked
 * CustomerLinearLayout before running the base onChanged().
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.database.DataSetObserver;

/**
 * Description: 数据集观察者
 */
final class LayoutDataSetObserver extends DataSetObserver {

    final CustomerLinearLayout layout;

    LayoutDataSetObserver(CustomerLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onChanged() {
        // 数据集发生变化
        this.layout.refreshViews();
        super.onChanged();
    }
}

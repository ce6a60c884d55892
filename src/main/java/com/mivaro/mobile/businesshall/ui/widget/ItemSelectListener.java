/*
 * Callback receiving the position of the row tapped in CustomerLinearLayout.
 */
package com.mivaro.mobile.businesshall.ui.widget;

/**
 * Description: 条目选择接口回调
 */
public interface ItemSelectListener {

    void onItemSelected(int index);
}

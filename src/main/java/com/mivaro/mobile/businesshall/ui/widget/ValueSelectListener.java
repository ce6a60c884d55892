package com.mivaro.mobile.businesshall.ui.widget;

/**
 * Description: 值选择回调监听
 */
public interface ValueSelectListener {

    /**
     * 单个值选择回调
     *
     * @param value 选中的值
     */
    void onValueSelected(int value);
}

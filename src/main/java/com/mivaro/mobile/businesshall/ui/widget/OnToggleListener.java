package com.mivaro.mobile.businesshall.ui.widget;

/**
 * Description: 点击选中回调接口
 */
public interface OnToggleListener {
    /**
     * 当前开关的状态
     * @param enable 开关状态
     */
    void onToggled(boolean enable);
}

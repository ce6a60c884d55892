package com.mivaro.mobile.businesshall.ui.widget;

/**
 * Description: 图片多选的状态
 */ 
public enum ImageCheckState {
    /** 不可用 */
    UNABLE,
    /** 未选中 */
    ENABLE_UNCHECKED,
    /** 已选中 */
    ENABLE_CHECKED
}

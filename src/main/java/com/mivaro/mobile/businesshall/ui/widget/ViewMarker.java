package com.mivaro.mobile.businesshall.ui.widget;

/**
 * Description: 标记接口
 */
public interface ViewMarker {

}

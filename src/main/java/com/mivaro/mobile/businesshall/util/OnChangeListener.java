/*
 * Callback that ObservableList invokes, with no arguments, after each mutation.
 */
package com.mivaro.mobile.businesshall.util;

public interface OnChangeListener { 
    
    /**
     * 内容发生变化时触发
     */
    void onChanged();
}

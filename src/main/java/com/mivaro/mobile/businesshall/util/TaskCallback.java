/*
 * Callback for BaseHttpTask: onStart, then onSuccess or onFailure, all on the UI thread.
 */
package com.mivaro.mobile.businesshall.util;

/**
 * 异步任务回调接口
 *
 */
public interface TaskCallback {
    public void onStart();

    public void onSuccess();

    public void onFailure();
}

/*
 * Single callback that fires once a startup check has finished its failure handling.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

/**
 * Called by CheckUpdateTask and LoginTask after their failure handling, when a callback is set.
 */
public interface CheckSettledCallback {
    void onCheckSettled();
}

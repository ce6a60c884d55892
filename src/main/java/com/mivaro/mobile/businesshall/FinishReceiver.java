/*
 * Broadcast receiver that calls finish on the activity it was built with, whatever the intent it
 * receives carries.
 */
package com.mivaro.mobile.businesshall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到结束广播时关闭所属页面
 */
final class FinishReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    FinishReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}

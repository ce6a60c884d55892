/*
 * 基础Activity：创建时取得应用单例，并为FINISH动作注册一个广播接收器，销毁时再注销它，所以每次注册都对应一次注销。onResume把自身传给f.a，onPause把自身传给f.b，两者成对出现。子类重载生命周期方法时要调用super，否则这些步骤不会执行。
 */
package com.mivaro.mobile.businesshall;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.mobstat.f;

/**
 * 子类可重载几个方法，添加更多的逻辑
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 取自SMBHApplication.onCreate设置的静态实例，所以应用onCreate执行后才非空。
     */
    protected SMBHApplication app;
    private String className = getClass().getSimpleName();

    /**
     * 在构造时用当前Activity创建。onCreate注册和onDestroy注销用的必须是同一个对象，注销才能对上。
     */
    private BroadcastReceiver finishReceiver = new FinishReceiver(this);

    @Override
    protected void finalize() throws Throwable {
        String.format("finalize %s", className);
        super.finalize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String.format("onCreate %s", className);
        app = SMBHApplication.getInstance();

        IntentFilter filterFinish = new IntentFilter();
        filterFinish.addAction("com.mivaro.mobile.businesshall.intent.action.FINISH");
        // 只接收这一个动作，其他广播不会送到这个接收器。
        registerReceiver(finishReceiver, filterFinish);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String.format("onDestroy %s", className);
        // 与onCreate中的注册配对。如果这里不注销，接收器会一直引用这个已销毁的Activity。
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String.format("onNewIntent %s", className);
    }

    @Override
    protected void onPause() {
        super.onPause();
        f.b(this);
        String.format("onPause %s", className);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        String.format("onRestart %s", className);
    }

    @Override
    protected void onResume() {
        super.onResume();
        f.a(this);
        String.format("onResume %s", className);
    }

    @Override
    protected void onStart() {
        super.onStart();
        String.format("onStart %s", className);
    }

    @Override
    protected void onStop() {
        super.onStop();
        String.format("onStop %s", className);
    }
}

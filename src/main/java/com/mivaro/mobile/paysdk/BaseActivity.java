/*
 * Base activity for the pay SDK screens: it sets the title-bar and fragment-container layout,
 * makes the title back button act as the back key, and closes the screen on the ACTION_EXIT
 * broadcast. The receiver is registered in onCreate and unregistered in onDestroy, so every open
 * SDK screen closes on one broadcast. Fragments are swapped into a single container, and
 * addFragment decides the back stack from what is already there.
 */
package com.mivaro.mobile.paysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

/**
 * SDK页面基类: 默认布局为标题条和Fragment容器, 收到退出广播时关闭页面
 */
public class BaseActivity extends FragmentActivity {
	/** 退出支付SDK的广播 */
	public static final String ACTION_EXIT = "com.mivaro.mobile.paysdk.intent.action.EXIT";

	/**
	 * One receiver per activity instance, so registration and unregistration pair up exactly.
	 */
	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setTitleBackListener, which looks up the back button in
		// it.
		setContentView(LayoutRes.paysdk_activity_base);
		// 未设置监听时, 标题条返回同返回键
		setTitleBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Registered for the activity's whole life, not only while it is visible, so screens in
		// the background also close.
		registerReceiver(exitReceiver, new IntentFilter(ACTION_EXIT));
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy keeps the registration from outliving the activity.
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}

	/** 标题条返回按钮的监听 */
	public void setTitleBackListener(View.OnClickListener listener) {
		findViewById(IdRes.title_back).setOnClickListener(listener);
	}

	/** 标题条右侧按钮: 文字资源与监听 */
	public void setTitleButton(int textResId, View.OnClickListener listener) {
		Button button = (Button) findViewById(IdRes.title_button);
		button.setText(textResId);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}

	/** 添加Fragment, 容器中已有Fragment时加入回退栈 */
	public void addFragment(Fragment fragment, String tag) {
		// The first fragment goes in without a back-stack entry, so back from it leaves the
		// activity, while later ones can be popped back to the previous fragment.
		addFragment(fragment, tag, getSupportFragmentManager().findFragmentById(IdRes.fragment_container) != null);
	}

	public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(IdRes.fragment_container, fragment, tag);
		if (addToBackStack) {
			transaction.addToBackStack(tag);
		}
		// Allowing state loss lets fragments be swapped after onSaveInstanceState without an
		// exception, at the cost of the change possibly being lost on recreation.
		transaction.commitAllowingStateLoss();
	}

	/** 替换当前Fragment, 不加入回退栈 */
	public void replaceFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragment)
				.commitAllowingStateLoss();
	}
}

/*
 * Wraps one non-cancelable Dialog built from the paysdk_loading layout. Every show first dismisses
 * the previous dialog, so at most one is held at a time.
 */
package com.mivaro.mobile.paysdk.view;

import android.app.Dialog;
import android.content.Context;

import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;

/**
 * 网络请求时的加载框. 全局使用getInstance(), 也可按页面创建
 */
public class LoadingDialog {
	private static LoadingDialog instance;

	private Context context;
	private int style;
	private Dialog dialog;

	public LoadingDialog(Context context, int style) {
		this.context = context;
		this.style = style;
	}

	private LoadingDialog() {
		// The shared instance starts with no context, so it must be shown through show(Context)
		// before showLoading is used alone.
		this.style = IdRes.dialog_loading;
	}

	public static synchronized LoadingDialog getInstance() {
		if (instance == null) {
			instance = new LoadingDialog();
		}
		return instance;
	}

	public void show(Context context) {
		dismiss();
		this.context = context;
		showLoading();
	}

	public void showLoading() {
		dismiss();
		dialog = new Dialog(context, style);
		dialog.setContentView(LayoutRes.paysdk_loading);
		dialog.setCancelable(false);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Cleared so that repeated dismiss calls do nothing.
			dialog = null;
		}
	}

	public void dismissLoading() {
		dismiss();
	}
}

/*
 * Runnable that ToastUtil posts to the main thread; run builds a short toast from the string
 * resource id, stores it in ToastUtil.toast, replacing any earlier one, and shows it.
 */
package com.mivaro.mobile.businesshall.util;

import android.content.Context;
import android.widget.Toast;

final class ShowResToastTask implements Runnable {
	private final Context context;
	private final int duration;
	private final int messageRes;

	ShowResToastTask(final Context context, final int messageRes) {
		this.context = context;
		this.messageRes = messageRes;
		duration = Toast.LENGTH_SHORT;
	}

	public final void run() {
		ToastUtil.toast = Toast.makeText(context, messageRes, duration);
		ToastUtil.toast.show();
	}
}

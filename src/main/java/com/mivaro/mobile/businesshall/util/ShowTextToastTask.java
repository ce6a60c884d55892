/*
 * Runnable that ToastUtil posts to the main thread; run builds a short toast from the given text,
 * stores it in ToastUtil.toast, replacing any earlier one, and shows it.
 */
package com.mivaro.mobile.businesshall.util;

import android.content.Context;
import android.widget.Toast;

final class ShowTextToastTask implements Runnable {
	private final Context context;
	private final int duration;
	private final String message;

	ShowTextToastTask(final Context context, final String message) {
		this.context = context;
		this.message = message;
		duration = Toast.LENGTH_SHORT;
	}

	public final void run() {
		ToastUtil.toast = Toast.makeText(context, message, duration);
		ToastUtil.toast.show();
	}
}

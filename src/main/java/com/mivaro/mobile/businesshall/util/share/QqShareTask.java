/*
 * Runnable that QqShare starts on its own thread; run passes the activity, the prepared bundle and
 * a new QqShareListener to the owner's tencent object.
 */
package com.mivaro.mobile.businesshall.util.share;

import android.app.Activity;
import android.os.Bundle;

final class QqShareTask implements Runnable {
	final QqShare owner;
	private final Activity activity;
	private final Bundle bundle;

	QqShareTask(final QqShare owner, final Activity activity,
			final Bundle bundle) {
		this.owner = owner;
		this.activity = activity;
		this.bundle = bundle;
	}

	public final void run() {
		owner.tencent.a(this.activity, this.bundle, new QqShareListener(this));
	}
}

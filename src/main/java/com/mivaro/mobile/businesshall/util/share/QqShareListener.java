/*
 * Listener handed to the SDK call in QqShareTask: the overload taking a com.tencent.tauth.d shows
 * the share-failed toast, and the other two overloads do nothing.
 */
package com.mivaro.mobile.businesshall.util.share;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.ToastUtil;

final class QqShareListener implements com.tencent.tauth.b {
	final QqShareTask task;

	QqShareListener(final QqShareTask task) {
		this.task = task;
	}

	public final void a() {
	}

	public final void a(final com.tencent.tauth.d error) {
		ToastUtil.showToast(R.string.share_failed_please_try_again);
	}

	public final void a(final Object obj) {
	}
}

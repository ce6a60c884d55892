/*
 * Task callback that lets BrowserActivity react to a comment submission: on success it toasts,
 * reloads the page in the topmost entry of the activity's webViewStack and clears the comment
 * panel; on failure it only toasts.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import com.mivaro.mobile.businesshall.ui.widget.webview.ProgressWebView;
import com.mivaro.mobile.businesshall.util.TaskCallback;
import com.mivaro.mobile.businesshall.util.ToastUtil;

/**
 * 评论的回调
 */
final class CommentCallback implements TaskCallback {

	final BrowserActivity activity;

	CommentCallback(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {

	}

	/**
	 * @see TaskCallback#onSuccess()
	 */
	@Override
	public final void onSuccess() {
		ToastUtil.showToast("评论成功");
		// Only the last stack entry is reloaded, and the cast expects its content view to be a
		// ProgressWebView.
		if (activity.webViewStack.getLast().getContentView() != null) {
			ProgressWebView webView = (ProgressWebView) activity.webViewStack
					.getLast().getContentView();
			// 刷新页面
			webView.reload();
		}
		if (activity.commentPanel != null) {
			activity.commentPanel.setText("");
		}

	}

	/**
	 * @see TaskCallback#onFailure()
	 */
	@Override
	public final void onFailure() {
		ToastUtil.showToast("评论失败，请稍后重试");
	}

}

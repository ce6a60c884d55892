/*
 * Sends the panel's current text through CommentController.submitComment when the send button is
 * tapped.
 */
package com.mivaro.mobile.businesshall.util;

import android.view.View;

/**
 * 发送评论事件
 * 
 */
final class CommentSendListener implements View.OnClickListener {
	final CommentController controller;

	CommentSendListener(CommentController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.submitComment(controller.panel.getCommentText());
	}
}

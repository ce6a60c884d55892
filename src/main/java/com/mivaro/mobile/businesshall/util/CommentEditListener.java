/*
 * Opens LongTextTypeIn with the panel's current text under "comment_text" and request code 257,
 * whose result the hosting activity must handle; a context that is not an Activity gets no
 * response to the tap.
 */
package com.mivaro.mobile.businesshall.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businesshall.ui.activity.newPost.LongTextTypeIn;

/**
 * 评论框点击事件
 * 
 */
final class CommentEditListener implements View.OnClickListener {
	final CommentController controller;

	CommentEditListener(CommentController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(controller.context, LongTextTypeIn.class);
		intent.putExtra("comment_text", controller.panel.getCommentText());
		if (controller.context instanceof Activity) {
			((Activity) controller.context).startActivityForResult(intent,
					257);
		}
	}
}

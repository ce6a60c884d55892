/*
 * Wires a CommentPanel to comment submission. Tapping the edit box opens a separate text-entry
 * screen, and tapping send calls submitComment, which starts a CommentTask with the file's base
 * name and the text. The static sending flag, shared by every controller instance, blocks further
 * submissions until CommentTask.onResult clears it.
 */
package com.mivaro.mobile.businesshall.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.businesshall.ui.widget.CommentPanel;

/**
 * 评论控制类
 * 
 */
public final class CommentController {

	static boolean sending = false;
	Context context;
	private EditText editText;
	CommentPanel panel;
	private String filePath = "";
	private TaskCallback callback;
	private View.OnClickListener editClickListener = new CommentEditListener(this);

	private View.OnClickListener sendClickListener = new CommentSendListener(this);

	public CommentController(Context context, CommentPanel panel,
							 String filePath) {
		this.context = context;
		this.panel = panel;
		this.filePath = filePath;

		editText = panel.getEditText();
		// The field cannot take focus, so a tap reaches the edit click listener instead of raising
		// the keyboard.
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.setSingleLine();
		panel.setOnEditClickListener(editClickListener);
		panel.setOnSendClickListener(sendClickListener);
	}

	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}

	private static String extractFileName(String path) {
		String fileName = "";
		if (!TextUtils.isEmpty(path)) {
			try {
				// Takes the text between the last '/' and the last '.', e.g. "/img/12.jpg" gives
				// "12"; with no dot, or a dot before the last slash, substring throws and the
				// result stays empty.
				fileName = path.substring(path.lastIndexOf("/") + 1,
						path.lastIndexOf("."));
			} catch (Exception e) {
				// ignore
			}
		}
		return fileName;
	}

	public void submitComment(String comment) {
		if (sending) {
			return;
		}
		if (TextUtils.isEmpty(comment) || TextUtils.isEmpty(comment.trim())) {
			ToastUtil.showToast("评论内容不能为空");
			return;
		}
		CommentTask commentTask = new CommentTask(this);
		commentTask.setCallback(callback);
		commentTask.execute(new String[] {extractFileName(filePath), comment});
		// Setting the flag after execute still blocks a second tap, because onResult, which clears
		// it, runs on the UI thread only after this method returns.
		sending = true;
	}

	public void showPanel(String filePath, boolean show) {
		this.filePath = filePath;
		if (show) {
			panel.setVisibility(View.VISIBLE);
		} else {
			panel.setVisibility(View.GONE);
		}
		if (show) {
			editText.setText("");
		}
	}
}

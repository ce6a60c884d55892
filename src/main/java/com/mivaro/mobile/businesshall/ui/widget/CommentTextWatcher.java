/*
 * Passes the text of an edit field to CommentPanel.counting after every edit; the other two
 * TextWatcher hooks are left empty.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Description: 评论文本变化监听
 */
final class CommentTextWatcher implements TextWatcher {

    final CommentPanel commentPanel;

    CommentTextWatcher(CommentPanel commentPanel) {
        this.commentPanel = commentPanel;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Sends the whole current text, not just the changed range, so counting works from the
        // complete string each time.
        this.commentPanel.counting(s.toString());
    }
}

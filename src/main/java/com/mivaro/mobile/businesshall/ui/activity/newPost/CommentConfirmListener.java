/*
 * Returns the comment panel's text to the calling activity when the confirm view is clicked, under
 * the "comment_text" extra with result code 258, and then closes the input screen.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.content.Intent;
import android.view.View;

final class CommentConfirmListener implements View.OnClickListener {

    final LongTextTypeIn activity;

    CommentConfirmListener(LongTextTypeIn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("comment_text", activity.commentPanel.getCommentText());
        activity.setResult(258, data);
        activity.finish();
    }
}

/*
 * Edits a long comment in a multi-line CommentPanel. onCreate loads the text passed as
 * "comment_text" and selects all of it. Pressing back returns the current panel text under the
 * same key and finishes. The panel's send button is wired to CommentConfirmListener.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.ui.widget.CommentPanel;
import com.mivaro.mobile.businesshall.util.DisplayUtils;

public class LongTextTypeIn extends BaseActivity {

    CommentPanel commentPanel;
    private EditText editText;
    private View.OnClickListener clickListener = new CommentConfirmListener(this);

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("comment_text", commentPanel.getText());
        // The result code is 259, not RESULT_OK, so the caller must match 259 to read the text
        // back.
        setResult(259, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_long_text_type_in);
        commentPanel = (CommentPanel) findViewById(R.id.bottom_comment_panel);
        editText = commentPanel.getEditText();
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        commentPanel.getEditText().setFocusable(true);
        commentPanel.getEditText().setFocusableInTouchMode(true);
        // Because this comes after setInputType, the field stays multi-line even though
        // TYPE_CLASS_TEXT without the multi-line flag would make it single-line; it grows up to
        // five lines.
        editText.setSingleLine(false);
        editText.requestFocus();
        editText.setMaxLines(5);
        commentPanel.setOnSendClickListener(clickListener);
        // -1 and -2 are the platform values of MATCH_PARENT and WRAP_CONTENT.
        DisplayUtils.setScaledSize(-1, -2, editText);
        editText.setMinHeight(DisplayUtils.scaleDimension(70, 1));
        Intent intent = getIntent();
        String contentStr;
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, and that null is passed on to
            // setText as is.
            contentStr = intent.getStringExtra("comment_text");
        } else {
            contentStr = "";
        }
        commentPanel.setText(contentStr);
        // Done after setText, so the whole loaded text is selected and typing replaces it.
        editText.selectAll();
    }
}

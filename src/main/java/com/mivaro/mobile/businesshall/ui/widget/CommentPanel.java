/*
 * Inflates the comment layout into this LinearLayout and exposes its input box, character count
 * and send button. A CommentTextWatcher built with this panel is attached to the input box.
 * getText and setText are aliases of the comment methods.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;

/**
 * Description: 评论输入面板，输入框、字数和发送按钮
 */
public class CommentPanel extends LinearLayout {

    private EditText editText;
    private Button sendButton;
    private TextView countText;

    public CommentPanel(Context context) {
        super(context);
        initView(context);
    }

    public CommentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this panel and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_comment_panel, this, true);
        editText = (EditText) findViewById(R.id.comment_edit);
        sendButton = (Button) findViewById(R.id.comment_send);
        countText = (TextView) findViewById(R.id.comment_count);
        editText.addTextChangedListener(new CommentTextWatcher(this));
        // Starts the count display at "0" before anything is typed.
        counting("");
    }

    public final EditText getEditText() {
        return editText;
    }

    /**
     * 输入框不可获取焦点时，点击输入框触发此监听
     */
    public final void setOnEditClickListener(OnClickListener listener) {
        editText.setOnClickListener(listener);
    }

    public final void setOnSendClickListener(OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }

    public final String getCommentText() {
        return editText.getText().toString();
    }

    /**
     * Same result as getCommentText; it reads the box's current content each time.
     */
    public final String getText() {
        return getCommentText();
    }

    public final void setCommentText(String text) {
        editText.setText(text);
    }

    public final void setText(String text) {
        setCommentText(text);
    }

    /**
     * 显示当前输入的字数
     */
    final void counting(String text) {
        // length counts UTF-16 units, so a character outside the BMP, such as many emoji, adds 2.
        countText.setText(String.valueOf(text.length()));
    }
}

/*
 * Formats an EditText's content as groups of four characters separated by spaces while the user
 * types, and shows the optional clear view only when text is present. beforeTextChanged records
 * the old length and separator count and empties the buffer. onTextChanged copies the new text
 * into the buffer and raises selfChanging when the length changed. afterTextChanged then regroups
 * the text, writes it back and moves the cursor; the nested callbacks triggered by that write see
 * selfChanging still true, so the nested onTextChanged only clears it.
 */
package com.mivaro.mobile.paysdk.util.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.util.log.LogUtil;

final class CardNumberWatcher implements TextWatcher {
    int currentLength; //当前的输入长度
    int previousLength; //在改变之前的长度
    int spaceCount; //空格的个数
    boolean selfChanging;//控制当此的变化是否用户自行操作
    int cursorPos; //游标位置
    /**
     * Holds the text after the current change: it is cleared in beforeTextChanged, filled in
     * onTextChanged and regrouped in afterTextChanged.
     */
    StringBuffer buffer;
    char separator; //分隔符

    private final View clearView;
    private final EditText editText;

    CardNumberWatcher(View clearView, EditText editText) {
        this.clearView = clearView;
        this.editText = editText;
        spaceCount = 0;
        selfChanging = false;
        cursorPos = 0;
        buffer = new StringBuffer();
        separator = ' ';
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (selfChanging) {
            int newSpaceCount; //新字符窜空格的数量
            cursorPos = this.editText.getSelectionEnd(); //获得当前字符串的游标位置
            String newBuffer = buffer.toString();//拿到新的数据
            if (TextUtils.isEmpty(newBuffer)) {
                newSpaceCount = 0;
            } else {
                // Strips every separator so grouping starts from the bare characters.
                newBuffer = newBuffer.replaceAll(separator + "", ""); //替换掉原文中的所有分隔符
                buffer = new StringBuffer(newBuffer);
                LogUtil.logDebug("card length =" + newBuffer.length());
                newSpaceCount = 0;
                // The loop bound grows as separators go in, which puts a separator after every
                // four characters. For example, 123456789 becomes 1234 5678 9, with inserts at
                // indexes 4 and 9.
                for (int i = 0; i < buffer.length(); i++) { //每4位插入一个分隔符
                    if ((i + 1) % 5 == 0) {
                        newSpaceCount++;
                        buffer.insert(i, separator);
                    }
                }
            }
            newBuffer = buffer.toString();
            // Shifts the cursor right by the number of separators added; going from one separator
            // to two moves it one place.
            if (newSpaceCount > spaceCount) { //如果字符串长度增加，则游标的位置也随之增加
                cursorPos += newSpaceCount - spaceCount;
            }

            //将游标限制在字符串范围内
            if (cursorPos > newBuffer.length()) {
                cursorPos = newBuffer.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }

            this.editText.setText(newBuffer);
            Selection.setSelection(this.editText.getText(), cursorPos);
            selfChanging = false;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
        previousLength = s.length(); //先拿到变化之前的长度
        buffer.delete(0, buffer.length());
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == separator) {
                spaceCount++;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        currentLength = s.length();
        buffer.append(s);
        if (currentLength == previousLength || selfChanging) { //长度未变化或正在自行修改时不处理
            selfChanging = false;
        } else {
            selfChanging = true;
            // clearView may be null, because bindClearButtonWithFocus passes it through unchecked.
            if (this.clearView != null) {
                if (TextUtils.isEmpty(s)) {
                    this.clearView.setVisibility(View.GONE);
                } else {
                    this.clearView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}

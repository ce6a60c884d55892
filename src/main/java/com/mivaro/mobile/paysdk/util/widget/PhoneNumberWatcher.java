/*
 * Formats an EditText as a phone number, with spaces after the third and seventh digits, and
 * toggles the clear view after every change. beforeTextChanged records the length and separator
 * count and empties the buffer. onTextChanged copies in the new text and raises selfChanging on a
 * length change. afterTextChanged regroups the text and writes it back; the nested pass caused by
 * that write is skipped, because the nested onTextChanged clears the flag.
 */
package com.mivaro.mobile.paysdk.util.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.util.log.LogUtil;

final class PhoneNumberWatcher implements TextWatcher {
    int currentLength; //当前的输入长度
    int previousLength; //在改变之前的长度
    int spaceCount; //空格的个数
    boolean selfChanging;//控制当此的变化是否用户自行操作
    int cursorPos; //游标位置
    StringBuffer buffer;
    char separator; //分隔符

    private final EditText editText;
    private final View clearView;

    PhoneNumberWatcher(EditText editText, View clearButton) {
        this.editText = editText;
        this.clearView = clearButton;
        spaceCount = 0;
        selfChanging = false;
        cursorPos = 0;
        buffer = new StringBuffer();
        separator = ' ';
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs on every pass, including the nested one triggered by setText below, so the clear
        // view follows both user edits and reformatting.
        if (this.editText.getText().length() == 0) {
            this.clearView.setVisibility(View.GONE);
        } else {
            this.clearView.setVisibility(View.VISIBLE);
        }
        if (selfChanging) {
            int newSpaceCount; //新字符窜空格的数量
            cursorPos = this.editText.getSelectionEnd(); //获得当前字符串的游标位置
            String newBuffer = buffer.toString();//拿到新的数据
            if (TextUtils.isEmpty(newBuffer)) {
                newSpaceCount = 0;
            } else {
                newBuffer = newBuffer.replaceAll(separator + "", ""); //替换掉原文中的所有分隔符
                buffer = new StringBuffer(newBuffer);
                LogUtil.logDebug("phoneNum =" + newBuffer);
                // Fourteen or more bare characters are left ungrouped.
                if (buffer.length() >= 14) {
                    newSpaceCount = 0;
                } else {
                    // The bound is the bare length, so separators land at indexes 3 and 8 of the
                    // growing buffer: 13812345678 becomes 138 1234 5678, and 1381 becomes 138 1.
                    int sum = newBuffer.length();
                    newSpaceCount = 0;
                    for (int i = 0; i < sum; i++) {
                        if ((i + 1) == 4 || (i + 1) == 9) {
                            newSpaceCount++;
                            buffer.insert(i, separator);
                        }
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
            // Caps the cursor at index 13, the length of 11 digits plus two separators, as in 138
            // 1234 5678.
            if (cursorPos > 13) {
                cursorPos = 13;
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
        }
    }

}

/*
 * Wires a clear button to an EditText in three variants. Each pairs a click listener that empties
 * the field with listeners that show the button only when text is present, and two of the variants
 * also add number grouping.
 */
package com.mivaro.mobile.paysdk.util.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class EditTextClearUtil {

    /**
     * Also formats the field as a phone number; its watcher shows or hides the button after every
     * change.
     */
    public static void bindClearButton(EditText editText, View clearButton) {
        clearButton.setOnClickListener(new ClearClickListener(editText, clearButton));
        editText.addTextChangedListener(new PhoneNumberWatcher(editText, clearButton));
    }

    /**
     * clearView may be null, in which case only card-number grouping is attached. Otherwise its
     * visibility starts from whether the field already holds text.
     */
    public static void bindClearButtonWithFocus(EditText editText, View clearView) {
        if (clearView != null) {
            clearView.setOnClickListener(new ClearTextListener(editText));
            if (TextUtils.isEmpty(editText.getText())) {
                clearView.setVisibility(View.GONE);
            } else {
                clearView.setVisibility(View.VISIBLE);
            }
            editText.setOnFocusChangeListener(new FocusVisibilityListener(editText, clearView));
        }
        editText.addTextChangedListener(new CardNumberWatcher(clearView, editText));
    }

    /**
     * Does nothing unless both views are given; the button starts hidden until focus and text
     * reveal it.
     */
    public static void bindFocusClearButton(EditText editText, View imageButton) {
        if (editText != null && imageButton != null) {
            imageButton.setVisibility(View.GONE);
            imageButton.setOnClickListener(new ClearAndFocusListener(editText));
            editText.setOnFocusChangeListener(new FocusListener(editText, imageButton));
            editText.addTextChangedListener(new VisibilityWatcher(editText, imageButton));
        }
    }

}

/*
 * Keeps the clear view visible only while the EditText has focus and is not empty; losing focus
 * hides the view even when text remains.
 */
package com.mivaro.mobile.paysdk.util.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class FocusVisibilityListener implements View.OnFocusChangeListener {

    private final EditText editText;
    private final View clearView;

    FocusVisibilityListener(EditText editText, View clearView) {
        this.editText = editText;
        this.clearView = clearView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !(TextUtils.isEmpty(editText.getText()))) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
        }
    }

}

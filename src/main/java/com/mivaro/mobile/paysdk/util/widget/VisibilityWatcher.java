/*
 * Shows the clear button whenever the EditText holds any text and hides it when the field is
 * empty, checking only after each change. The before-change and on-change callbacks do nothing.
 */
package com.mivaro.mobile.paysdk.util.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class VisibilityWatcher implements TextWatcher {

    private final EditText editText;
    private final View clearButton;

    VisibilityWatcher(EditText editText, View clearButton) {
        this.editText = editText;
        this.clearButton = clearButton;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the field itself rather than the Editable passed in.
        if (editText.getText().toString().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}

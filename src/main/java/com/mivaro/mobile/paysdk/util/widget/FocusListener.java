/*
 * Shows the clear button when the EditText gains focus while holding text. It hides the button
 * when focus is lost or the field is empty, so the button appears only on the field being edited.
 */
package com.mivaro.mobile.paysdk.util.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class FocusListener implements View.OnFocusChangeListener {

    private final EditText editText;
    private final View clearButton;

    FocusListener(EditText editText, View clearButton) {
        this.editText = editText;
        this.clearButton = clearButton;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

}

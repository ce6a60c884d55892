/*
 * On click, empties the bound EditText and then requests focus for it, so typing can resume at
 * once.
 */
package com.mivaro.mobile.paysdk.util.widget;

import android.view.View;
import android.widget.EditText;

final class ClearAndFocusListener implements View.OnClickListener {

    private final EditText editText;

    ClearAndFocusListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        editText.setText("");
        editText.requestFocus();
    }

}

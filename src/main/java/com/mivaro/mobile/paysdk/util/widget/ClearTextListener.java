/*
 * On click, replaces the bound EditText's text with an empty string and leaves the clicked view's
 * visibility unchanged.
 */
package com.mivaro.mobile.paysdk.util.widget;

import android.view.View;
import android.widget.EditText;

final class ClearTextListener implements View.OnClickListener {

    private final EditText editText;

    ClearTextListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        editText.setText("");
    }

}

/*
 * On click, clears the bound EditText's content in place and hides the clear view, which
 * bindClearButton also sets this listener on.
 */
package com.mivaro.mobile.paysdk.util.widget;

import android.view.View;
import android.widget.EditText;

final class ClearClickListener implements View.OnClickListener {

    private final EditText editText;
    private final View clearView;

    ClearClickListener(EditText editText, View clearButton) {
        this.editText = editText;
        this.clearView = clearButton;
    }

    @Override
    public final void onClick(View v) {
        editText.getText().clear();
        clearView.setVisibility(View.GONE);
    }

}

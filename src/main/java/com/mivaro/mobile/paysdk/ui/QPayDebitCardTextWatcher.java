/*
 * Text watcher for the debit card form whose only work is to call the fragment's updateNextButton
 * after each edit, so the next button's enabled state follows the current input.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Button的enable状态改变
 */

final class QPayDebitCardTextWatcher implements TextWatcher {

    final QPayDebitCardFragment fragment;

    QPayDebitCardTextWatcher(QPayDebitCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence,
                                        int start,
                                        int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s,
                                    int start,
                                    int before,
                                    int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs after the Editable already holds the new text, so updateNextButton sees the edited
        // value.
        this.fragment.updateNextButton();
    }
}

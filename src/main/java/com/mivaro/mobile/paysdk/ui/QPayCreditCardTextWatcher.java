/*
 * Text watcher for the credit card form. After every edit it asks the fragment's updateNextButton
 * to recompute the next button's state, and the other two callbacks do nothing.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 下一步Button的显示与隐藏
 */

final class QPayCreditCardTextWatcher implements TextWatcher {

    final QPayCreditCardFragment fragment;

    QPayCreditCardTextWatcher(QPayCreditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs once per change, after the Editable already holds the new text.
        this.fragment.updateNextButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence,
                                        int start,
                                        int count,
                                        int after) {
        // do nothing
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }
}

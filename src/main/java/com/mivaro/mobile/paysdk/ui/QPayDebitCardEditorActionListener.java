/*
 * Editor-action listener for the debit card input. On the keyboard's next action it points the
 * input's down focus at the debit_card_next_field view.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.PaySdkViewIds;

/**
 * 软键盘事件监听
 */

final class QPayDebitCardEditorActionListener implements TextView.OnEditorActionListener {
    final QPayDebitCardFragment fragment;

    QPayDebitCardEditorActionListener(QPayDebitCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the "next" action changes the next focus target.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            this.fragment.inputEdit.setNextFocusDownId(PaySdkViewIds.debit_card_next_field);
        }

        // Returning false leaves the action unconsumed, so the normal next-focus handling still
        // runs.
        return false;
    }
}

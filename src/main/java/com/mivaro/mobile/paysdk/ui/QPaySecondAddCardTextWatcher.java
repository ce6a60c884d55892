/*
 * Reports every edit of the card number field to the fragment through the static
 * QPaySecondAddCardFragment.onCardNumberChanged, passing the fragment instance; the before and
 * during callbacks do nothing.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 卡号输入监听
 */
final class QPaySecondAddCardTextWatcher implements TextWatcher {
    final QPaySecondAddCardFragment fragment;

    QPaySecondAddCardTextWatcher(QPaySecondAddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        //do nothing
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        //do nothing
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        QPaySecondAddCardFragment.onCardNumberChanged(this.fragment);
    }
}

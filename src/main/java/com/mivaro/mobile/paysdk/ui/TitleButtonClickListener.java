/*
 * Click handler for the bank list's title button; it keeps the fragment and reads the fragment's
 * hostActivity only when a click arrives.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

/**
 * 熟卡列表返回监听类
 */

final class TitleButtonClickListener implements View.OnClickListener {

    final BankListFragment fragment;

    TitleButtonClickListener(BankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Back closes the whole host activity, not just this fragment.
        this.fragment.hostActivity.finish();
    }
}

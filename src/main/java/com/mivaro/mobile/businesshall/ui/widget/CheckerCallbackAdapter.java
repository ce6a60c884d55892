/*
 * Bridges OnChangeListener to OriginalImageChecker: every change notification makes the checker
 * call refresh(), with no other work.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import com.mivaro.mobile.businesshall.util.OnChangeListener;

/**
 * Description: 变化回调，刷新原图选择框
 */ 
final class CheckerCallbackAdapter implements OnChangeListener {
    final OriginalImageChecker checker;

    CheckerCallbackAdapter(OriginalImageChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onChanged() {
        this.checker.refresh();
    }
}

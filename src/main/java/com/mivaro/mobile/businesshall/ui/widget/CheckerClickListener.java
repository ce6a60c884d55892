/*
 * Toggles an OriginalImageChecker between ENABLE_CHECKED and ENABLE_UNCHECKED on each tap, reading
 * its state field and writing through setState.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.view.View;

/**
 * Description: 原图选择框单击监听，切换选中状态
 */
final class CheckerClickListener implements View.OnClickListener {
    final OriginalImageChecker checker;

    CheckerClickListener(OriginalImageChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onClick(View v) {
        if (this.checker.state == ImageCheckState.ENABLE_CHECKED) {
            this.checker.setState(ImageCheckState.ENABLE_UNCHECKED);
        } else if (this.checker.state == ImageCheckState.ENABLE_UNCHECKED) {
            this.checker.setState(ImageCheckState.ENABLE_CHECKED);
        }
    }
}

/*
 * Touch listener for SettingSlideButton that always returns false, so every event still reaches
 * the button's own onTouchEvent.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class SlideTouchListener implements View.OnTouchListener {
    final SettingSlideButton button;

    SlideTouchListener(SettingSlideButton button) {
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}

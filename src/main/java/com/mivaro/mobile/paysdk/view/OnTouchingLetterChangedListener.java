/*
 * Called by LettersListView on each row change and when a touch ends.
 */
package com.mivaro.mobile.paysdk.view;

import android.view.MotionEvent;

/**
 * 字母索引的触摸监听, 触摸结束时字母为空
 */
public interface OnTouchingLetterChangedListener {
	void onTouchingLetterChanged(String letter, MotionEvent event);
}

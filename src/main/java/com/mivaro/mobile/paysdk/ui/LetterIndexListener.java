package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.paysdk.view.OnTouchingLetterChangedListener;

final class LetterIndexListener implements OnTouchingLetterChangedListener {

	final BankListFragment fragment;

	LetterIndexListener(BankListFragment bankListFragment) {
		this.fragment = bankListFragment;
	}

	/**
	 * Shows the touched index letter and scrolls the bank list to it; the
	 * letter overlay is hidden with a delay once the touch ends.
	 */
	@Override
	public final void onTouchingLetterChanged(String letter, MotionEvent event) {

		// An empty letter ends the touch, so the handler is asked to hide the overlay after 500
		// ms.
		if (TextUtils.isEmpty(letter)) {
			fragment.uiHandler.sendEmptyMessageDelayed(5, 500);
		} else {
			fragment.titleView.setText(letter);
			// Touching the first entry's letter jumps to the top.
			if (letter.equals(fragment.bankNames[0])) {
				fragment.bankListView.setSelection(0);
			}
			int position = BankListFragment.getBankIndex(fragment, letter);
			fragment.titleView.setVisibility(View.VISIBLE);
			// -1 means the letter has no position, and the list then keeps its place.
			if (position != -1) {
				fragment.bankListView.setSelection(position);
			}
			final int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
			} else if (action == MotionEvent.ACTION_UP) {// 拖动字母时手机抬起手指，字母显示框延时消失
				fragment.uiHandler.sendEmptyMessageDelayed(5, 500);
			}
		}
	}
}

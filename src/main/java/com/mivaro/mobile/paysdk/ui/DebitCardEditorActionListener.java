/*
 * Editor action handler for the card number field. On the next action it points the field's
 * downward focus at next_input, and it returns false so the default action handling still runs.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.IdRes;

final class DebitCardEditorActionListener implements
		android.widget.TextView.OnEditorActionListener {

	final RechargeQPayDebitCardFragment fragment;

	DebitCardEditorActionListener(RechargeQPayDebitCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the "next" action changes the focus target.
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			fragment.cardNumEdit
					.setNextFocusDownId(IdRes.next_input);
		}
		return false;
	}
}

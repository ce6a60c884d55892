/*
 * Shows the username clear button only while the watched view has focus and the trimmed username
 * text is non-empty; losing focus hides it.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.text.TextUtils;
import android.view.View;

final class RegisterFocusListener implements View.OnFocusChangeListener {

	RegisterFocusListener(RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			activity.usernameCloseButton.setVisibility(View.INVISIBLE);
		} else {
			// Whitespace-only text counts as empty because of the trim.
			String username = activity.usernameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(username))
				activity.usernameCloseButton.setVisibility(View.INVISIBLE);
			else
				activity.usernameCloseButton.setVisibility(View.VISIBLE);
		}
	}

	final RegisterActivity activity;
}

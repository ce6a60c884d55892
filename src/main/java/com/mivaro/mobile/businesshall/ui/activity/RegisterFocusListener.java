package com.mivaro.mobile.businesshall.ui.activity;

import android.text.TextUtils;
import android.view.View;

final class RegisterFocusListener implements View.OnFocusChangeListener {

	RegisterFocusListener(RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Losing focus always hides the clear button. Gaining focus shows it only for a non-blank
		// username.
		if (!hasFocus) {
			activity.usernameCloseButton.setVisibility(4);
		} else {
			String username = activity.usernameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(username))
				activity.usernameCloseButton.setVisibility(4);
			else
				activity.usernameCloseButton.setVisibility(0);
		}
	}

	final RegisterActivity activity;
}

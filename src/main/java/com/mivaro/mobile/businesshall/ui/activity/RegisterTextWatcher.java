/*
 * Keeps the register form's controls in step with its text on every edit. The username clear
 * button shows when the trimmed username is non-empty, and the register button is enabled only
 * when username, password and verify code are all non-blank after trimming.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.mivaro.mobile.businesshall.R;

final class RegisterTextWatcher implements TextWatcher {

	RegisterTextWatcher(RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		String username = activity.usernameEdit.getText().toString().trim();
		String password = activity.passwordEdit.getText().toString().trim();
		String verifyCode = activity.verifyCodeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username))
			activity.usernameCloseButton.setVisibility(View.INVISIBLE);
		else
			activity.usernameCloseButton.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(verifyCode)) {
			activity.registerButton.setImageResource(R.drawable.icon_register_unclick);
			// Dropping the listener makes the greyed button inert, not just different in look; the
			// enabled branch reattaches the activity itself as the click handler.
			activity.registerButton.setOnClickListener(null);
		} else {
			activity.registerButton.setImageResource(R.drawable.btn_register);
			activity.registerButton.setOnClickListener(activity);
		}
	}

	final RegisterActivity activity;
}

package com.mivaro.mobile.businesshall.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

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
		// The fields are read directly rather than the changed text, so the button state always
		// reflects all three after trimming.
		String s = activity.usernameEdit.getText().toString().trim();
		String s1 = activity.passwordEdit.getText().toString().trim();
		String s2 = activity.verifyCodeEdit.getText().toString().trim();
		// 4 is View.INVISIBLE, so the clear button keeps its space in the layout.
		if (TextUtils.isEmpty(s))
			activity.usernameCloseButton.setVisibility(4);
		else
			activity.usernameCloseButton.setVisibility(0);
		if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s1)
				|| TextUtils.isEmpty(s2)) {
			activity.registerButton.setImageResource(R.drawable.icon_register_unclick);
			// Removing the listener, not just swapping the image, stops clicks while any field is
			// blank.
			activity.registerButton.setOnClickListener(null);
		} else {
			activity.registerButton.setImageResource(R.drawable.btn_register);
			activity.registerButton.setOnClickListener(activity);
		}
	}

	final RegisterActivity activity;
}

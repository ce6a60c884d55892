/*
 * Shows the clear-username button while the username field holds non-blank text and hides it
 * otherwise, checking again on every text change.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class LoginTextWatcher
  implements TextWatcher
{

  final LoginActivity activity;

  LoginTextWatcher(LoginActivity loginactivity)
  {
    activity = loginactivity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
  {
  }

  @Override
  public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
  {
    // The field is read again and trimmed instead of using charsequence, so input made only of
    // whitespace counts as empty.
    if(TextUtils.isEmpty(activity.usernameInput.getText().toString().trim()))
    	activity.clearUsernameButton.setVisibility(View.INVISIBLE);
    else
    	activity.clearUsernameButton.setVisibility(View.VISIBLE);
  }
}

/*
 * Keeps the clear-username button in step with focus: the button is shown only while the username
 * field has focus and holds non-blank text, and is hidden otherwise.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.text.TextUtils;
import android.view.View;

final class LoginFocusListener
  implements android.view.View.OnFocusChangeListener
{

  final LoginActivity activity;
  
  LoginFocusListener(LoginActivity loginactivity)
  {
    activity = loginactivity;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if(!hasFocus){
    	activity.clearUsernameButton.setVisibility(View.INVISIBLE);
    } else {
    	
    	// Blank means empty after trimming, so input made only of spaces keeps the button hidden.
    	if(TextUtils.isEmpty(activity.usernameInput.getText().toString().trim())){
    		activity.clearUsernameButton.setVisibility(View.INVISIBLE);
    	} else {
    		activity.clearUsernameButton.setVisibility(View.VISIBLE);
    	}

    }
  }
}

/*
 * Click listener for an error prompt fragment's retry control; on click it checks the fragment's
 * callback for null before taking it.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.view.View;

final class ErrorRetryClickListener
  implements android.view.View.OnClickListener
{

  final ErrorPromptFragment fragment;
  
  ErrorRetryClickListener(ErrorPromptFragment errorpromptfragment)
  {
    fragment = errorpromptfragment;
  }

  @Override
  public final void onClick(View view)
  {
    if(fragment.callback != null)
    {
    	ErrorPromptListener errorpromptlistener = fragment.callback;
    }
  }
}

/*
 * Makes a click on the top fragment's back control act like the back key of the hosting activity.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.view.View;

final class BackClickListener
  implements android.view.View.OnClickListener
{

  final TopFragment fragment;

  BackClickListener(TopFragment topfragment)
  {
    fragment = topfragment;
  }

  @Override
  public final void onClick(View view)
  {
    fragment.getActivity().onBackPressed();
  }
}

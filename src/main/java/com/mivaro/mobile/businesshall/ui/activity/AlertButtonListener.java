/*
 * Turns a charge click into navigation by opening the value of the first alert button as a page in
 * the browser activity.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import com.mivaro.mobile.businesshall.model.AlertButton;

import java.util.List;

final class AlertButtonListener
  implements com.mivaro.mobile.businesshall.ui.widget.ChargeCallback
{

  final BrowserActivity activity;
  private final List buttons;

  AlertButtonListener(BrowserActivity browseractivity, List list)
  {
    activity = browseractivity;
    buttons = list;
  }

  @Override
  public final void onChargeClick()
  {
    // Only the first button is read, and its value is used as the URL; an empty list throws here.
    String url = ((AlertButton)buttons.get(0)).getValue();
    activity.openPage(url);
  }
}

/*
 * Deferred step for the login screen: when run, it starts the held intent and then finishes the
 * login activity, so the login screen is removed from the back stack.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.content.Intent;

final class LaunchIntentRunnable
  implements Runnable
{

  final LoginActivity activity;
  private final Intent intent;

  LaunchIntentRunnable(LoginActivity loginactivity, Intent launchIntent)
  {
    activity = loginactivity;
    intent = launchIntent;
  }

  @Override
  public final void run()
  {
    activity.startActivity(intent);
    activity.finish();
  }
}

/*
 * A 60-second countdown that ticks each second. While it runs, it locks the get-verify-code button
 * and shows the time left. When it ends, the button is clickable again and gets its label back.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.os.CountDownTimer;

import com.mivaro.mobile.businesshall.R;

final class VerifyCodeCountDownTimer
  extends CountDownTimer
{

  final RegisterActivity activity;
  
  public VerifyCodeCountDownTimer(RegisterActivity registeractivity)
  {
    // Total of 60000 ms with a tick every 1000 ms.
    super(60000L, 1000L);
    activity = registeractivity;
  }

  @Override
  public final void onFinish()
  {
    activity.getVerifyCodeButton.setClickable(true);
    activity.getVerifyCodeButton.setText(activity.getResources().getString(R.string.get_verify_code));
  }

  @Override
  public final void onTick(long l)
  {
    activity.getVerifyCodeButton.setClickable(false);
    // l is the time left in milliseconds. Integer division floors, so both 59000 and 59999 show
    // 59.
    activity.getVerifyCodeButton.setText((new StringBuilder())
        .append(activity.getResources().getString(R.string.get_again))
        .append(l / 1000L)
        .append(activity.getResources().getString(R.string.second))
        .toString());
  }
}

/*
 * Counts down 60 seconds in one-second ticks on a button, showing the remaining whole seconds and
 * keeping the button disabled, then restores its resource label and enables it. The count begins
 * only when start() is called.
 */
package com.mivaro.mobile.paysdk.util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.util.widget.ButtonStyleUtil;

/**
 * 短信动态密码的倒计时
 */
public final class SmsCountDownTimer extends CountDownTimer {

    private Button button;

    public SmsCountDownTimer(Button v) {
        super(60000, 1000);
        this.button = v;
    }

    @Override
    public void onFinish() {
        this.button.setText(ResourceUtils.getString(PaySdkResIds.paysdk_get_sms_code));
        ButtonStyleUtil.applyEnabledStyle(this.button, true);
    }

    @Override
    public void onTick(long time) {
        this.button.setText(time / 1000 + "秒");
        ButtonStyleUtil.applyEnabledStyle(this.button, false);
    }
}

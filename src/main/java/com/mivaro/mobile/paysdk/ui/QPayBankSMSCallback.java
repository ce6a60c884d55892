/*
 * Auto-fills the SMS verification code. When the monitor reports a type-1 message, the code
 * extracted from its body is written into the fragment's code field and the monitor is
 * unregistered.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.util.sms.SmsCallback;
import com.mivaro.mobile.paysdk.util.sms.SmsMonitor;

/**
 * 短信验证码获取回调
 */

final class QPayBankSMSCallback implements SmsCallback {

    final QPayBankSMSFragment fragment;

    QPayBankSMSCallback(QPayBankSMSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSmsReceived(int smsType, String body) {
        // Only SMS type 1 is handled; any other type is ignored.
        switch (smsType) {
            case 1:
                if (!TextUtils.isEmpty(body)) {
                    String code = SmsMonitor.extractVerificationCode(body);
                    // If the body is empty or yields no code, the monitor stays registered, so a
                    // later message can still fill the field.
                    if (!TextUtils.isEmpty(code)) {
                        this.fragment.smsCodeEdit.setText(code);
                        this.fragment.smsMonitor.unregister();
                    }
                }
                break;
        }
    }
}

package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.util.sms.SmsCallback;
import com.mivaro.mobile.paysdk.util.sms.SmsMonitor;

/**
 * 短信验证码获取回调
 */

final class QPayBankSMSCallback implements SmsCallback {

    final QPayBankSMSFragment fragment;

    QPayBankSMSCallback(QPayBankSMSFragment enclosingInstance) {
        this.fragment = enclosingInstance;
    }

    @Override
    public final void onSmsReceived(int messageId, String messageBody) {
        // Only message id 1 is handled; any other id is ignored.
        switch (messageId) {
            case 1:
                if (!TextUtils.isEmpty(messageBody)) {
                    String msg = SmsMonitor.extractVerificationCode(messageBody);
                    if (!TextUtils.isEmpty(msg)) {
                        this.fragment.smsCodeEdit.setText(msg);
                        // Listening stops after the first extracted code, so later messages do not
                        // overwrite the field.
                        this.fragment.smsMonitor.unregister();
                    }
                }
                break;
        }
    }
}

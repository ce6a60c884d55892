/*
 * Probes whether the bank-specific agreement page exists and reports the outcome to the fragment's
 * handler. The what field is set to 404 only for that response code; otherwise it keeps a new
 * Message's default of 0, which the handler treats as present.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Message;

import com.mivaro.mobile.paysdk.config.EnvironmentUrls;

/**
 * 协议加载1
 */

final class QPayProtocolLoader implements Runnable {

    final QPayProtocolFragment fragment;

    QPayProtocolLoader(QPayProtocolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Message message = new Message();
        if (QPayProtocolFragment.getResponseCode(EnvironmentUrls.getInstance().payUrl
                + "eppClientApp/bank/QuickPayment/SigningDoc/"
                + this.fragment.getArguments().getString("bankNameAbbr") + ".htm") == 404) {
            message.what = 404;
        }
        this.fragment.handler.sendMessage(message);
    }
}

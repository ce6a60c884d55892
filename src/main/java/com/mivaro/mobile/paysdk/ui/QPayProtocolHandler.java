/*
 * Loads the quick-payment agreement page into the fragment's WebView when a message arrives. A
 * what of 404 means the bank-specific page is missing, so the generic EPPQuickPayment page is
 * loaded. Any other value loads the page named by the bankNameAbbr argument.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.paysdk.config.EnvironmentUrls;

/**
 * Handler用于处理消息:银行协议不存在时加载默认协议页
 */

final class QPayProtocolHandler extends Handler {

    final QPayProtocolFragment fragment;

    QPayProtocolHandler(QPayProtocolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 404) {
            this.fragment.webView.loadUrl(EnvironmentUrls.getInstance().payUrl +
                    "eppClientApp/bank/QuickPayment/SigningDoc/EPPQuickPayment.htm");
        } else {
            this.fragment.webView.loadUrl(EnvironmentUrls.getInstance().payUrl +
                    "eppClientApp/bank/QuickPayment/SigningDoc/" +
                    this.fragment.getArguments().getString("bankNameAbbr") + ".htm");
        }
    }
}

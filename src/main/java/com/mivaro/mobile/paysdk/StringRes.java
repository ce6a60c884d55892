/*
 * Further string resource ids for SDK screens, mapped from the host application's R class.
 */
package com.mivaro.mobile.paysdk;

import com.mivaro.mobile.businesshall.R;

/**
 * 字符串资源
 */
public final class StringRes {
	public static final int pay_success = R.string.pay_success;
	/**
	 * sms_sent and sms_sent_to are the same resources that PaySdkResIds exposes under several
	 * names.
	 */
	public static final int sms_sent = R.string.sms_sent;
	public static final int sms_sent_to = R.string.sms_sent_to;

	private StringRes() {
	}

	// QPay / recharge card screens
	public static final int qpay_sms_title = R.string.qpay_sms_title;
	public static final int qpay_card_title = R.string.qpay_card_title;
	public static final int qpay_add_card_title = R.string.qpay_add_card_title;
	public static final int qpay_protocol_title = R.string.qpay_protocol_title;
	public static final int qpay_card_info = R.string.qpay_card_info;
	public static final int qpay_sms_phone_hint = R.string.qpay_sms_phone_hint;
}

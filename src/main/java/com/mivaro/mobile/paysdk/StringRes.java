package com.mivaro.mobile.paysdk;

import com.mivaro.mobile.businesshall.R;

/**
 * 字符串资源
 */
public final class StringRes {
	public static final int pay_success = R.string.pay_success;
	public static final int sms_sent = R.string.sms_sent;
	public static final int sms_sent_to = R.string.sms_sent_to;

	private StringRes() {
	}
}

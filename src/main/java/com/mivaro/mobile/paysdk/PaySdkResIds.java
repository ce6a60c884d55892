/*
 * Maps SDK string names onto the host application's string resource ids; several names are aliases
 * of a single resource.
 */
package com.mivaro.mobile.paysdk;

import com.mivaro.mobile.businesshall.R;

/**
 * 支付SDK使用的字符串资源(宿主应用的R)
 */
public final class PaySdkResIds {
	public static final int ERROR_NETWORK = R.string.ERROR_NETWORK;
	public static final int ERROR_SERVER = R.string.ERROR_SERVER;
	public static final int ERROR_TIMEOUT = R.string.ERROR_TIMEOUT;
	/**
	 * NETWORK_ERROR and TIMEOUT_ERROR point to the same resources as ERROR_NETWORK and
	 * ERROR_TIMEOUT.
	 */
	public static final int NETWORK_ERROR = R.string.ERROR_NETWORK;
	public static final int TIMEOUT_ERROR = R.string.ERROR_TIMEOUT;
	public static final int ITEM_FORMAT = R.string.ITEM_FORMAT;
	public static final int STR_BANK_LIST_TITLE = R.string.STR_BANK_LIST_TITLE;
	public static final int STR_CANCLE = R.string.STR_CANCLE;
	public static final int STR_EXITBANDS = R.string.STR_EXITBANDS;
	public static final int STR_SURE = R.string.STR_SURE;
	public static final int STR_TITLE_BUTTON = R.string.STR_TITLE_BUTTON;
	public static final int add_new_card = R.string.add_new_card;
	public static final int dialog_confirm = R.string.dialog_confirm;
	public static final int paysdk_get_sms_code = R.string.paysdk_get_sms_code;
	public static final int pwd_empty = R.string.pwd_empty;
	public static final int pwd_format_error = R.string.pwd_format_error;
	public static final int pwd_not_match = R.string.pwd_not_match;
	public static final int recharge_success = R.string.recharge_success;
	/**
	 * sms_code_sent, sms_send_success and sms_sent share one resource, and sms_code_sent_to and
	 * sms_sent_to_phone share another; the "to" forms take the masked phone number as a format
	 * argument, as AccountSmsSendCallback passes it.
	 */
	public static final int sms_code_sent = R.string.sms_sent;
	public static final int sms_code_sent_to = R.string.sms_sent_to;
	public static final int sms_send_success = R.string.sms_sent;
	public static final int sms_sent = R.string.sms_sent;
	public static final int sms_sent_to_phone = R.string.sms_sent_to;
	public static final int switch_closed = R.string.switch_closed;
	public static final int switch_opened = R.string.switch_opened;
	/**
	 * Title set on the consumption cashier page.
	 */
	public static final int paysdk_title = R.string.paysdk_title;
	/**
	 * pay_total is formatted with the remaining amount after the wallet part; pay_balance and
	 * pay_broken are followed by a space and the formatted balance.
	 */
	public static final int pay_total = R.string.pay_total;
	public static final int pay_balance = R.string.pay_balance;
	public static final int pay_broken = R.string.pay_broken;
	/**
	 * Formatted with one argument: bank name, card type and last digits joined by spaces.
	 */
	public static final int pay_quick_card = R.string.pay_quick_card;
	public static final int recharge_submit = R.string.recharge_submit;
	public static final int pay_complete = R.string.pay_complete;
	public static final int pay_success_account = R.string.pay_success_account;
	public static final int pay_success_activate = R.string.pay_success_activate;
	// e-wallet activation screens
	public static final int epp_bind_phone_title = R.string.epp_bind_phone_title;
	public static final int epp_phone_sms_title = R.string.epp_phone_sms_title;
	public static final int epp_set_password_title = R.string.epp_set_password_title;
	public static final int epp_activating_success_title = R.string.epp_activating_success_title;
	public static final int epp_activate_exit_tip = R.string.epp_activate_exit_tip;

	private PaySdkResIds() {
	}
}

/*
 * Maps view ids used by SDK layouts and code onto the host application's generated ids, so SDK
 * classes refer to IdRes instead of the host R class directly.
 */
package com.mivaro.mobile.paysdk;

import com.mivaro.mobile.businesshall.R;

/**
 * 控件id资源(dialog_loading为加载框的样式)
 */
public final class IdRes {
	public static final int dialog_loading = R.style.dialog_loading;
	/**
	 * Rows and labels of the balance and BROKEN options on the consumption page;
	 * CashierConsumptionFragment hides a row when its account is missing or not usable, and fills
	 * the text with the label plus the formatted balance.
	 */
	public static final int balance_row = R.id.balance_row;
	public static final int balance_text = R.id.balance_text;
	public static final int broken_row = R.id.broken_row;
	public static final int broken_text = R.id.broken_text;
	/**
	 * Submit button of the consumption page; its enabled style is recomputed on every
	 * updateSubmitState call.
	 */
	public static final int btn_submit = R.id.btn_submit;
	public static final int layout_content = R.id.layout_content;
	public static final int tab_first = R.id.tab_first;
	public static final int tab_second = R.id.tab_second;
	public static final int tv_title = R.id.tv_title;
	public static final int lv_banks = R.id.lv_banks;
	public static final int lv_letters = R.id.lv_letters;
	public static final int bank_icon = R.id.bank_icon;
	public static final int bank_name = R.id.bank_name;
	public static final int bank_divider = R.id.bank_divider;
	public static final int next_input = R.id.next_input;
	public static final int title_back = R.id.title_back;
	/**
	 * Looked up in the host activity rather than in a fragment's view, by
	 * BaseFragment.initTitleBar.
	 */
	public static final int title_text = R.id.title_text;
	public static final int title_button = R.id.title_button;
	public static final int fragment_container = R.id.fragment_container;
	/**
	 * Content text and the two buttons inside the CustomDialog layout; the left button is hidden
	 * when the Bundle has no left text.
	 */
	public static final int dialog_content = R.id.dialog_content;
	public static final int dialog_left = R.id.dialog_left;
	public static final int dialog_right = R.id.dialog_right;
	/**
	 * Announcement text on the cashier page, made visible only when the arguments carry non-empty
	 * announcement text.
	 */
	public static final int announcement = R.id.announcement;
	public static final int order_name = R.id.order_name;
	public static final int order_amount = R.id.order_amount;
	/**
	 * Option check boxes of the consumption page; quick_card is a CheckBox whose label is built
	 * from the first quick-pay card and which is hidden when there is none.
	 */
	public static final int balance_check = R.id.balance_check;
	public static final int broken_check = R.id.broken_check;
	public static final int quick_card = R.id.quick_card;
	public static final int new_card = R.id.new_card;
	public static final int amount_edit = R.id.amount_edit;
	/**
	 * card_num_edit is visible only while the wallet part leaves a remainder and no quick card is
	 * chosen; the edits for password and SMS code gate the submit button.
	 */
	public static final int card_num_edit = R.id.card_num_edit;
	public static final int password_edit = R.id.password_edit;
	/**
	 * sms_panel wraps the code input; it shows when an SMS check is needed and is forced visible
	 * once a code has been sent.
	 */
	public static final int sms_panel = R.id.sms_panel;
	public static final int sms_code_edit = R.id.sms_code_edit;
	public static final int send_sms = R.id.send_sms;
	/**
	 * Shows the remaining amount after the wallet part, formatted through the pay_total string.
	 */
	public static final int total_text = R.id.total_text;
	/**
	 * Clicking supported_banks opens the bank list activity for the current order.
	 */
	public static final int supported_banks = R.id.supported_banks;
	public static final int btn_complete = R.id.btn_complete;
	public static final int tab_layout = R.id.tab_layout;
	public static final int tv_deposit = R.id.tv_deposit;
	// e-wallet activation screens
	public static final int epp_phone_edit = R.id.epp_phone_edit;
	public static final int epp_phone_clear = R.id.epp_phone_clear;
	public static final int epp_phone_next = R.id.epp_phone_next;
	public static final int epp_sms_phone_text = R.id.epp_sms_phone_text;
	public static final int epp_sms_code_edit = R.id.epp_sms_code_edit;
	public static final int epp_sms_resend = R.id.epp_sms_resend;
	public static final int epp_sms_next = R.id.epp_sms_next;
	public static final int epp_password_edit = R.id.epp_password_edit;
	public static final int epp_confirm_password_edit = R.id.epp_confirm_password_edit;
	public static final int epp_password_confirm = R.id.epp_password_confirm;
	public static final int epp_switch_button = R.id.epp_switch_button;
	public static final int epp_exit_button = R.id.epp_exit_button;

	/**
	 * Private constructor: the class only holds constants.
	 */
	private IdRes() {
	}

	// QPay / recharge card screens
	public static final int qpay_phone_hint = R.id.qpay_phone_hint;
	public static final int qpay_sms_code = R.id.qpay_sms_code;
	public static final int qpay_send_sms = R.id.qpay_send_sms;
	public static final int qpay_confirm = R.id.qpay_confirm;
	public static final int qpay_card_info = R.id.qpay_card_info;
	public static final int qpay_holder_name = R.id.qpay_holder_name;
	public static final int qpay_id_number = R.id.qpay_id_number;
	public static final int qpay_phone = R.id.qpay_phone;
	public static final int qpay_phone_clear = R.id.qpay_phone_clear;
	public static final int qpay_expiry = R.id.qpay_expiry;
	public static final int qpay_cvv2 = R.id.qpay_cvv2;
	public static final int qpay_protocol = R.id.qpay_protocol;
	public static final int qpay_other_card = R.id.qpay_other_card;
	public static final int qpay_next = R.id.qpay_next;
	public static final int qpay_card_number = R.id.qpay_card_number;
	public static final int qpay_card_clear = R.id.qpay_card_clear;
	public static final int qpay_webview = R.id.qpay_webview;
	public static final int sign_cards_list = R.id.sign_cards_list;
	public static final int sign_cards_add = R.id.sign_cards_add;
}

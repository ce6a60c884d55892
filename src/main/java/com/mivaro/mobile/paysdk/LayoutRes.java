/*
 * Maps SDK layout names onto the host application's generated layout ids so SDK screens inflate
 * through LayoutRes instead of the host R class.
 */
package com.mivaro.mobile.paysdk;

import com.mivaro.mobile.businesshall.R;

/**
 * 布局资源
 */
public final class LayoutRes {
	public static final int activity_cashier_prepare = R.layout.activity_cashier_prepare;
	public static final int fragment_bank_list = R.layout.fragment_bank_list;
	public static final int bank_list_item = R.layout.bank_list_item;
	public static final int paysdk_activity_base = R.layout.paysdk_activity_base;
	/**
	 * Inflated by CustomDialog.DialogView, which expects dialog_content, dialog_left and
	 * dialog_right inside it.
	 */
	public static final int paysdk_custom_dialog = R.layout.paysdk_custom_dialog;
	public static final int paysdk_loading = R.layout.paysdk_loading;
	/**
	 * Inflated by CashierConsumptionFragment; it must contain every option row, input, button and
	 * panel that fragment looks up through IdRes.
	 */
	public static final int fragment_cashier_consumption = R.layout.fragment_cashier_consumption;
	public static final int fragment_cashier_recharge = R.layout.fragment_cashier_recharge;
	public static final int fragment_pay_success = R.layout.fragment_pay_success;
	// e-wallet activation screens
	public static final int fragment_epp_bind_phone = R.layout.fragment_epp_bind_phone;
	public static final int fragment_epp_phone_sms = R.layout.fragment_epp_phone_sms;
	public static final int fragment_epp_set_password = R.layout.fragment_epp_set_password;
	public static final int fragment_epp_activating_success = R.layout.fragment_epp_activating_success;

	private LayoutRes() {
	}

	// QPay / recharge card screens
	public static final int fragment_qpay_bank_sms = R.layout.fragment_qpay_bank_sms;
	public static final int fragment_qpay_debit_card = R.layout.fragment_qpay_debit_card;
	public static final int fragment_qpay_credit_card = R.layout.fragment_qpay_credit_card;
	public static final int fragment_qpay_second_add_card = R.layout.fragment_qpay_second_add_card;
	public static final int fragment_qpay_protocol = R.layout.fragment_qpay_protocol;
	public static final int fragment_recharge_qpay_debit_card = R.layout.fragment_recharge_qpay_debit_card;
	public static final int dialog_sign_cards = R.layout.dialog_sign_cards;
}

/*
 * Builds the consumption cashier screen from the CashierInfo passed in the arguments and lets the
 * user pay with the e-wallet balance, the BROKEN account, the first quick-pay card or a new card
 * number. updateSubmitState runs at creation and from the input-change hooks; it calls
 * refreshTotal to split the order total, in fen, into a wallet part and a remainder, then picks
 * payType, shows or hides the SMS panel and enables the submit button. Clicks build a request
 * Bundle from the current inputs and send it through PaymentApi. Its result listeners are separate
 * classes that write back into the package-visible fields, such as smsInfo and the countdown
 * timer.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.bank.SecurityInfo;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.model.CashierInfo;
import com.mivaro.mobile.paysdk.model.bean.BankCard;
import com.mivaro.mobile.paysdk.model.bean.EppAccountStamp;
import com.mivaro.mobile.paysdk.model.bean.OrderInfo;
import com.mivaro.mobile.paysdk.model.bean.SecurityConfig;
import com.mivaro.mobile.paysdk.model.bean.UserInfo;
import com.mivaro.mobile.paysdk.model.bean.WalletAccount;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.ui.pay.PaymentApi;
import com.mivaro.mobile.paysdk.util.FormatUtils;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.SmsCountDownTimer;
import com.mivaro.mobile.paysdk.util.sms.SmsMonitor;
import com.mivaro.mobile.paysdk.util.widget.ButtonStyleUtil;
import com.mivaro.mobile.paysdk.util.widget.EditTextClearUtil;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

import java.util.List;

/**
 * 收银台消费页: 余额、零钱宝(BROKEN)、快捷卡或新卡支付, 支付密码与短信验证码
 */
public class CashierConsumptionFragment extends BaseFragment implements View.OnClickListener {
	public static final String CONSUMPTION_TAG = "CashierConsumptionFragment";

	/** 余额/零钱宝支付 */
	static final String PAY_TYPE_WALLET = "1";
	/** 快捷卡支付, 短信在本页输入 */
	static final String PAY_TYPE_QPAY = "3";
	/** 快捷卡支付, 需到银行短信验证页 */
	static final String PAY_TYPE_QPAY_SMS = "4";

	/**
	 * Views and state are package-visible because callback classes in this package, such as
	 * AccountSmsSendCallback, read and write them directly.
	 */
	CheckBox balanceCheckBox;
	CheckBox brokenCheckBox;
	CheckBox quickCardCheckBox;
	EditText cardNumEdit;
	EditText passwordEdit;
	EditText smsCodeEdit;
	Button sendSmsView;
	Button submitButton;
	TextView totalView;
	SmsCodePanel smsCodePanel;
	SmsMonitor smsMonitor = new SmsMonitor();
	SmsCountDownTimer smsCountDownTimer;

	/**
	 * extras and payExtras refer to the same arguments Bundle, which onCreateView also writes
	 * into.
	 */
	Bundle extras;
	Bundle payExtras;
	SmsInfo paySmsInfo;
	SmsInfo bankSmsInfo;
	SmsInfo smsInfo;
	OrderInfo orderInfo;
	SecurityInfo securityInfo;
	SecurityConfig securityConfig;
	EppAccountStamp eppAccount;
	WalletAccount brokenAccount;
	BankCard quickPayCard;

	/**
	 * Recomputed by updateSubmitState: PAY_TYPE_QPAY_SMS or PAY_TYPE_QPAY when the quick card is
	 * chosen, depending on the card's reqSmsCheck flag, and PAY_TYPE_WALLET otherwise.
	 */
	String payType = PAY_TYPE_WALLET;
	/**
	 * Wallet part of the order in fen as a decimal string, set by refreshTotal; with no wallet
	 * option checked it is "0".
	 */
	String fundAmount = "0";
	/**
	 * Empty, or "BROKEN" (the enum constant name) when the BROKEN account pays and the balance box
	 * is unchecked.
	 */
	String payFromQPay = "";
	boolean useEppBalance;

	private PaymentApi paymentApi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.fragment_cashier_consumption, container, false);
		extras = getArguments();
		payExtras = extras;
		// The arguments must carry a Serializable CashierInfo under "cashier"; without it the next
		// line throws NullPointerException.
		CashierInfo cashier = (CashierInfo) extras.getSerializable("cashier");
		orderInfo = cashier.getOrderInfo();
		securityConfig = cashier.getSecurity();
		eppAccount = cashier.getEppAccountStamp();
		brokenAccount = cashier.getLingQianBaoStamp();
		// Only the first listed quick-pay card is offered; with no stamp or an empty list, the
		// quick card option is hidden further down.
		if (cashier.getQpayStamp() != null && cashier.getQpayStamp().getCards() != null
				&& !cashier.getQpayStamp().getCards().isEmpty()) {
			quickPayCard = cashier.getQpayStamp().getCards().get(0);
		}
		// 支付成功页需要的账户信息
		List<UserInfo> users = cashier.getUserInfos();
		// Only the first user is read; these keys and the three below are written into the
		// arguments Bundle itself.
		if (users != null && !users.isEmpty()) {
			extras.putBoolean("isActivate", users.get(0).isActivate());
			extras.putString("logonId", users.get(0).getLogonId());
		}
		extras.putString("orderType", orderInfo.getOrderType());
		extras.putString("totalFee", orderInfo.getTotalFee());
		// False when there is no SecurityConfig.
		extras.putBoolean("jotPayEnabled", securityConfig != null && securityConfig.isJotPayEnabled());

		// initTitleBar reads from the host activity, so it needs the attached fragment that
		// onCreateView provides.
		initTitleBar(v);
		setTitle(ResourceUtils.getString(PaySdkResIds.paysdk_title));
		refreshTitleBar();

		showAnnouncement(v, extras);
		((TextView) v.findViewById(IdRes.order_name)).setText(orderInfo.getMainTitle());
		((TextView) v.findViewById(IdRes.order_amount)).setText(FormatUtils.formatAmount(orderInfo.getTotalFee()));

		balanceCheckBox = (CheckBox) v.findViewById(IdRes.balance_check);
		brokenCheckBox = (CheckBox) v.findViewById(IdRes.broken_check);
		quickCardCheckBox = (CheckBox) v.findViewById(IdRes.quick_card);
		cardNumEdit = (EditText) v.findViewById(IdRes.card_num_edit);
		passwordEdit = (EditText) v.findViewById(IdRes.password_edit);
		smsCodeEdit = (EditText) v.findViewById(IdRes.sms_code_edit);
		sendSmsView = (Button) v.findViewById(IdRes.send_sms);
		submitButton = (Button) v.findViewById(IdRes.btn_submit);
		totalView = (TextView) v.findViewById(IdRes.total_text);
		smsCodePanel = new SmsCodePanel(v.findViewById(IdRes.sms_panel));

		// 可用的支付方式
		View balanceRow = v.findViewById(IdRes.balance_row);
		// The balance row shows only for a present and usable account; otherwise the whole row is
		// hidden and no listener is attached.
		if (eppAccount != null && eppAccount.isUsable()) {
			((TextView) v.findViewById(IdRes.balance_text)).setText(ResourceUtils.getString(PaySdkResIds.pay_balance)
					+ " " + FormatUtils.formatAmount(eppAccount.getBalance()));
			// 服务端标记为已选的支付方式默认选中
			balanceCheckBox.setChecked("1".equals(eppAccount.getChecked()));
			balanceRow.setOnClickListener(new BalanceCheckBoxToggleListener(this));
			balanceCheckBox.setOnCheckedChangeListener(new BalanceCheckedChangeListener(this));
		} else {
			balanceRow.setVisibility(View.GONE);
		}
		View brokenRow = v.findViewById(IdRes.broken_row);
		if (brokenAccount != null && brokenAccount.isUsable()) {
			((TextView) v.findViewById(IdRes.broken_text)).setText(ResourceUtils.getString(PaySdkResIds.pay_broken)
					+ " " + FormatUtils.formatAmount(brokenAccount.getBalance()));
			brokenCheckBox.setChecked("1".equals(brokenAccount.getChecked()));
			brokenRow.setOnClickListener(new BrokenCheckBoxToggleListener(this));
			brokenCheckBox.setOnCheckedChangeListener(new BrokenCheckedChangeListener(this));
		} else {
			brokenRow.setVisibility(View.GONE);
		}
		if (quickPayCard != null) {
			quickCardCheckBox.setText(quickCardLabel(quickPayCard));
			// The preset check state comes from the qpay stamp's checked flag, compared against
			// "1" like the two accounts above.
			quickCardCheckBox.setChecked("1".equals(cashier.getQpayStamp().getChecked()));
			quickCardCheckBox.setOnCheckedChangeListener(new ConsumptionCheckedChangeListener(this));
		} else {
			quickCardCheckBox.setVisibility(View.GONE);
		}
		EditTextClearUtil.bindClearButtonWithFocus(cardNumEdit, null);
		cardNumEdit.addTextChangedListener(new ConsumptionRechargeTextWatcher(this));
		passwordEdit.addTextChangedListener(new ConsumptionAmountTextWatcher(this));
		smsCodeEdit.addTextChangedListener(new ConsumptionAmountTextWatcher(this));
		sendSmsView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		v.findViewById(IdRes.supported_banks).setOnClickListener(this);

		// All result listeners are attached before any request can start from the clicks wired
		// above.
		paymentApi = new PaymentApi();
		paymentApi.setCardCheckListener(new QPayCardCallback(this));
		paymentApi.setPaymentSmsListener(new SmsCheckRouteCallback(this));
		paymentApi.setAccountPaymentSmsListener(new AccountSmsSendCallback(this));
		paymentApi.setEppPaymentSmsListener(new SmsCountdownCallback(this));
		paymentApi.setValidatePaymentListener(new SecurityInfoCallback(this));
		paymentApi.setPayListener(new OrderPaySuccessCallback(this));

		// Sets the initial total, SMS panel and button state from the preset check boxes.
		refreshTotal();
		updateSubmitState();
		return v;
	}

	/** 收银台公告, 有内容时显示 */
	static void showAnnouncement(View root, Bundle extras) {
		TextView announcement = (TextView) root.findViewById(IdRes.announcement);
		String notice = extras.getString("announcement");
		// Empty or missing text leaves the announcement view at its layout visibility.
		if (!TextUtils.isEmpty(notice)) {
			announcement.setText(notice);
			announcement.setVisibility(View.VISIBLE);
		}
	}

	/** 快捷卡选项的文字: 银行、卡类型、尾号 */
	static String quickCardLabel(BankCard card) {
		return ResourceUtils.getFormattedString(PaySdkResIds.pay_quick_card,
				card.getBankName() + " " + card.getTypeCn() + " " + card.getEndNum());
	}

	/** 选择余额或零钱宝时另一个取消 */
	final void selectPayMethod(String method) {
		// Balance and BROKEN exclude each other: checking one clears the other, unchecking one
		// leaves the other as it is, and an unknown method does nothing.
		if (PayMethodType.BALANCE.getValue().equals(method) && balanceCheckBox.isChecked()) {
			brokenCheckBox.setChecked(false);
		} else if (PayMethodType.BROKEN.getValue().equals(method) && brokenCheckBox.isChecked()) {
			balanceCheckBox.setChecked(false);
		}
	}

	/** 计算钱包支付的金额(分)与剩余金额, 并刷新支付方式 */
	final void refreshTotal() {
		// Example: a total of "1000" with the balance box checked and a balance of "300" gives
		// wallet 300, fundAmount "300" and rest 700, so the card field shows unless the quick card
		// is chosen; a balance of "1500" caps wallet at 1000, and rest 0 hides the field. The
		// balance wins when both boxes are checked.
		long total = parseFen(orderInfo.getTotalFee());
		long wallet = 0;
		useEppBalance = balanceCheckBox.isChecked();
		if (useEppBalance) {
			wallet = Math.min(total, parseFen(eppAccount.getBalance()));
			payFromQPay = "";
		} else if (brokenCheckBox.isChecked()) {
			wallet = Math.min(total, parseFen(brokenAccount.getBalance()));
			payFromQPay = PayMethodType.BROKEN.name();
		} else {
			payFromQPay = "";
		}
		fundAmount = String.valueOf(wallet);
		long rest = total - wallet;
		// 钱包不足时由快捷卡或新卡支付剩余部分
		cardNumEdit.setVisibility(rest > 0 && !isQuickCardChosen() ? View.VISIBLE : View.GONE);
		totalView.setText(ResourceUtils.getFormattedString(PaySdkResIds.pay_total,
				FormatUtils.formatAmount(String.valueOf(rest))));
	}

	private boolean isQuickCardChosen() {
		return quickPayCard != null && quickCardCheckBox.isChecked();
	}

	/**
	 * refreshTotal caps fundAmount at the total, so this holds when the checked account's balance
	 * reaches the total; a zero total counts as covered.
	 */
	private boolean isWalletEnough() {
		return (balanceCheckBox.isChecked() || brokenCheckBox.isChecked())
				&& parseFen(fundAmount) >= parseFen(orderInfo.getTotalFee());
	}

	/**
	 * A chosen quick card always needs an SMS code. Otherwise the SDK flag or a wallet part above
	 * eppSmsChkQuota does: for example, a quota of "50000" with a fundAmount of "60000". A quota
	 * that fails to parse counts as 0, so any positive wallet part then needs SMS.
	 */
	private boolean needsSms() {
		if (isQuickCardChosen()) {
			return true;
		}
		if (securityConfig == null) {
			return false;
		}
		return securityConfig.isReqSdkSmsCheck() || (!TextUtils.isEmpty(securityConfig.getEppSmsChkQuota())
				&& parseFen(fundAmount) > parseFen(securityConfig.getEppSmsChkQuota()));
	}

	final void onAmountInputChanged() {
		updateSubmitState();
	}

	final void onRechargeInputChanged() {
		updateSubmitState();
	}

	/** 支付按钮是否可用 */
	final void updateSubmitState() {
		refreshTotal();
		// payType is set only here, so it matches the screen only after updateSubmitState has run.
		if (isQuickCardChosen()) {
			payType = quickPayCard.isReqSmsCheck() ? PAY_TYPE_QPAY_SMS : PAY_TYPE_QPAY;
		} else {
			payType = PAY_TYPE_WALLET;
		}
		smsCodePanel.panel.setVisibility(needsSms() ? View.VISIBLE : View.GONE);
		boolean enabled;
		// Wallet-covered or quick-card payments need the password when one is required and the SMS
		// code when needsSms holds; otherwise a new card number is needed, for example "6222 0200
		// 1234", which strips to 12 digits and enables the button.
		if (isWalletEnough() || isQuickCardChosen()) {
			enabled = (securityConfig == null || !securityConfig.isReqPaymentPwd()
					|| passwordEdit.getText().length() > 0)
					&& (!needsSms() || smsCodeEdit.getText().length() > 0);
		} else {
			// 新卡: 输入卡号后进入卡签约检查
			enabled = getCardNum().length() >= 12;
		}
		ButtonStyleUtil.applyEnabledStyle(submitButton, enabled);
	}

	/** 去掉空格的卡号 */
	final String getCardNum() {
		// Only spaces are removed; dashes or other separators stay and count toward the length.
		return cardNumEdit.getText().toString().replace(" ", "");
	}

	/** 验证通过后带签名信息支付 */
	final void onSecurityInfoReady() {
		// The Bundle is rebuilt from the current inputs, and securityInfo should already be
		// stored, because buildPayBundle copies its uuid, signature and time only when present.
		LoadingDialog.getInstance().show(getActivity());
		paymentApi.pay(buildPayBundle());
	}

	private Bundle buildPayBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("payOrderId", orderInfo.getPayOrderId());
		bundle.putString("tradeOrderId", orderInfo.getTradeOrderId());
		bundle.putString("orderType", orderInfo.getOrderType());
		bundle.putString("fundAmount", fundAmount);
		bundle.putBoolean("useEppBalance", useEppBalance);
		bundle.putString("payFromQPay", payFromQPay);
		bundle.putString("payPwd", passwordEdit.getText().toString().trim());
		bundle.putBoolean("signingQpay", false);
		// The code goes under exactly one key, chosen with the same precedence as the send-SMS
		// click: quick card first, then the SDK SMS check, then the e-wallet code.
		String code = smsCodeEdit.getText().toString().trim();
		if (isQuickCardChosen()) {
			bundle.putString("bankRescId", quickPayCard.getBankRescId());
			bundle.putString("authPK", quickPayCard.getAuthPk());
			bundle.putString("smsBankValideCode", code);
			// The bank SMS session id and the returned auth key are added only when bankSmsInfo is
			// set, and the key only when it is non-empty.
			if (bankSmsInfo != null) {
				bundle.putString("smsSessionId", bankSmsInfo.getSmsSessionId());
				if (!TextUtils.isEmpty(bankSmsInfo.getAuthPK())) {
					bundle.putString("returnAuthPK", bankSmsInfo.getAuthPK());
				}
			}
		} else if (securityConfig != null && securityConfig.isReqSdkSmsCheck()) {
			bundle.putBoolean("useSDKSendSms", true);
			bundle.putString("smsSDKValideCode", code);
		} else {
			bundle.putString("smsEppValideCode", code);
		}
		if (securityInfo != null) {
			bundle.putString("uuidStr", securityInfo.getUuidStr());
			bundle.putString("signature", securityInfo.getSignature());
			bundle.putString("signTime", securityInfo.getSignTime());
		}
		return bundle;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.send_sms) {
			// Shows loading, then replaces any earlier auto-fill registration so that one
			// ConsumptionSmsAutoFillCallback listens.
			LoadingDialog.getInstance().show(getActivity());
			smsMonitor.unregister();
			smsMonitor.register(new ConsumptionSmsAutoFillCallback(this));
			if (isQuickCardChosen()) {
				paymentApi.sendPaymentSms(buildPayBundle());
			} else if (securityConfig != null && securityConfig.isReqSdkSmsCheck()) {
				paymentApi.sendAccountPaymentSms(buildPayBundle());
			} else {
				paymentApi.sendEppPaymentSms(buildPayBundle());
			}
		} else if (id == IdRes.supported_banks) {
			showSupportedBanks(this, orderInfo);
		} else if (id == IdRes.btn_submit) {
			// Submit routes: a new card goes to the card sign check with the stripped number; a
			// payment without a quick card under the SDK SMS check pays directly, using the code
			// sent through AccountSmsSendCallback; a quick card goes to bank validation;
			// everything else goes to payment validation.
			LoadingDialog.getInstance().show(getActivity());
			if (!isWalletEnough() && !isQuickCardChosen()) {
				Bundle bundle = buildPayBundle();
				bundle.putString("cardNum", getCardNum());
				paymentApi.checkCardSign(bundle);
			} else if (!isQuickCardChosen() && securityConfig != null && securityConfig.isReqSdkSmsCheck()) {
				// This listener stays in place for later submits, since OrderPaySuccessCallback is
				// not restored afterwards.
				paymentApi.setPayListener(new ConsumptionPaySuccessCallback(this));
				// Keeps the SmsInfo that AccountSmsSendCallback stored for the pay call.
				paySmsInfo = smsInfo;
				paymentApi.paySdkSms(buildPayBundle());
			} else if (isQuickCardChosen()) {
				paymentApi.validateBankPayment(buildPayBundle());
			} else {
				paymentApi.validatePayment(buildPayBundle());
			}
		}
	}

	/** 支持的银行列表 */
	static void showSupportedBanks(BaseFragment fragment, OrderInfo orderInfo) {
		// Static and typed on BaseFragment, so it works from any SDK page; QPayFirstActivity
		// receives the simple name of BankListFragment plus the order id and type.
		Intent intent = new Intent(fragment.getActivity(), QPayFirstActivity.class);
		intent.putExtra("fragment", BankListFragment.class.getSimpleName());
		intent.putExtra("payOrderId", orderInfo.getPayOrderId());
		intent.putExtra("orderType", orderInfo.getOrderType());
		fragment.startActivity(intent);
	}

	@Override
	public void onDestroy() {
		// Stops the countdown, drops the SMS receiver and asks RequestController to cancel
		// paymentApi's requests, all before super.onDestroy.
		if (smsCountDownTimer != null) {
			smsCountDownTimer.cancel();
		}
		smsMonitor.unregister();
		RequestController.getInstance().cancel(paymentApi);
		super.onDestroy();
	}

	private static long parseFen(String fen) {
		try {
			// Blank text becomes 0, and so does any text that Long.parseLong rejects, such as
			// "12.50" or an overflowing number.
			return TextUtils.isEmpty(fen) ? 0 : Long.parseLong(fen.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 短信验证码输入区: 短信发出后可输入并获得焦点 */
	static final class SmsCodePanel {
		final View panel;

		SmsCodePanel(View panel) {
			this.panel = panel;
		}

		/**
		 * Makes the panel visible even when needsSms is false; the next updateSubmitState can hide
		 * it again.
		 */
		void bind(EditText codeEdit) {
			panel.setVisibility(View.VISIBLE);
			codeEdit.setEnabled(true);
			codeEdit.requestFocus();
		}
	}
}

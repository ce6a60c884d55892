/*
 * Recharge screen that takes the cashier data from the arguments and lets the user enter an
 * amount. The user then pays either with a signed quick-pay card, using the payment password and
 * an SMS code, or with a typed card number. onCreateView unpacks the order, the first user, the
 * security config and the signed cards, wires the views and sets the PaymentApi listeners. Every
 * input change ends in onInputTextChanged, which switches which fields are visible and whether
 * submit is enabled. The SMS request and the submit both build their request through
 * buildRechargeBundle, so they carry the same order, amount and card. onDestroy stops the timer,
 * the SMS monitor and any pending paymentApi requests.
 */
package com.mivaro.mobile.paysdk.ui;

import android.app.Activity;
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
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.model.CashierInfo;
import com.mivaro.mobile.paysdk.model.bean.BankCard;
import com.mivaro.mobile.paysdk.model.bean.OrderInfo;
import com.mivaro.mobile.paysdk.model.bean.SecurityConfig;
import com.mivaro.mobile.paysdk.model.bean.UserInfo;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.ui.pay.PaymentApi;
import com.mivaro.mobile.paysdk.util.FormatUtils;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.SmsCountDownTimer;
import com.mivaro.mobile.paysdk.util.sms.SmsCallback;
import com.mivaro.mobile.paysdk.util.sms.SmsMonitor;
import com.mivaro.mobile.paysdk.util.widget.ButtonStyleUtil;
import com.mivaro.mobile.paysdk.util.widget.EditTextClearUtil;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 收银台充值页: 输入金额, 用已绑定的快捷卡(短信验证码与支付密码)或新的借记卡充值
 */
public class CashierRechargeFragment extends BaseFragment implements View.OnClickListener {
	public static final String RECHARGE_TAG = "CashierRechargeFragment";

	OrderInfo orderInfo;
	UserInfo userInfo;
	SecurityConfig jotPayInfo;
	BankCard quickPayCard;
	/**
	 * All signed cards from the cashier data, left empty when there are none; the whole list is
	 * handed to DialogSignCards as "cardList".
	 */
	ArrayList<BankCard> signedCards = new ArrayList<BankCard>();
	/**
	 * When non-null, every recharge bundle gets its SMS session id, and also its auth PK if that
	 * is not empty.
	 */
	SmsInfo smsInfo;
	SmsCountDownTimer smsTimer;
	/**
	 * Created with the fragment and unregistered in onDestroy, and also after the first code is
	 * extracted.
	 */
	SmsMonitor smsMonitor = new SmsMonitor();

	EditText amountEdit;
	EditText cardNumEdit;
	EditText passwordEdit;
	EditText smsCodeEdit;
	CheckBox quickCardCheckBox;
	Button sendSmsButton;
	Button submitButton;

	/** 收到短信后自动填写验证码 */
	SmsCallback smsCallback = new SmsCallback() {
		@Override
		public void onSmsReceived(int smsType, String body) {
			// Only SMS type 1 with a non-empty body is used. The extracted code goes into the SMS
			// field, which fires that field's text watchers. Monitoring then stops, so later
			// messages can't overwrite the code.
			if (smsType == 1 && !TextUtils.isEmpty(body)) {
				String code = SmsMonitor.extractVerificationCode(body);
				if (!TextUtils.isEmpty(code)) {
					smsCodeEdit.setText(code);
					smsMonitor.unregister();
				}
			}
		}
	};

	private PaymentApi paymentApi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.fragment_cashier_recharge, container, false);
		// The arguments must carry a CashierInfo under "cashier"; if either the bundle or the
		// entry is missing, this method throws.
		Bundle extras = getArguments();
		CashierInfo cashier = (CashierInfo) extras.getSerializable("cashier");
		orderInfo = cashier.getOrderInfo();
		// With no users, a UserInfo built from an empty JSONObject is used, so userInfo is never
		// null when the new-card dialog reads isActivate and logonId.
		userInfo = cashier.getUserInfos() != null && !cashier.getUserInfos().isEmpty()
				? cashier.getUserInfos().get(0) : new UserInfo(new JSONObject());
		jotPayInfo = cashier.getSecurity() != null ? cashier.getSecurity() : new SecurityConfig(new JSONObject());
		// The first signed card is preselected. With no cards, quickPayCard stays null, which
		// hides the quick-card views below and leaves only the card-number path.
		if (cashier.getQpayStamp() != null && cashier.getQpayStamp().getCards() != null
				&& !cashier.getQpayStamp().getCards().isEmpty()) {
			signedCards.addAll(cashier.getQpayStamp().getCards());
			quickPayCard = signedCards.get(0);
		}

		initTitleBar(v);
		setTitle(ResourceUtils.getString(PaySdkResIds.recharge_submit));
		refreshTitleBar();

		CashierConsumptionFragment.showAnnouncement(v, extras);
		((TextView) v.findViewById(IdRes.order_name)).setText(orderInfo.getMainTitle());
		amountEdit = (EditText) v.findViewById(IdRes.amount_edit);
		cardNumEdit = (EditText) v.findViewById(IdRes.card_num_edit);
		passwordEdit = (EditText) v.findViewById(IdRes.password_edit);
		smsCodeEdit = (EditText) v.findViewById(IdRes.sms_code_edit);
		quickCardCheckBox = (CheckBox) v.findViewById(IdRes.quick_card);
		sendSmsButton = (Button) v.findViewById(IdRes.send_sms);
		submitButton = (Button) v.findViewById(IdRes.btn_submit);

		// This write happens before the amount watcher is added at the lines below, so it triggers
		// nothing; the explicit onInputTextChanged call at the end covers it.
		if (!TextUtils.isEmpty(orderInfo.getTotalFee())) {
			amountEdit.setText(FormatUtils.formatAmount(orderInfo.getTotalFee()));
		}
		// The checkbox listener and the card-picker click are wired only when a card exists;
		// otherwise both views are hidden for good.
		if (quickPayCard != null) {
			showQuickCard();
			quickCardCheckBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
					onInputTextChanged();
				}
			});
			v.findViewById(IdRes.new_card).setOnClickListener(this);
		} else {
			quickCardCheckBox.setVisibility(View.GONE);
			v.findViewById(IdRes.new_card).setVisibility(View.GONE);
		}
		amountEdit.addTextChangedListener(new RechargeAmountWatcher(this));
		EditTextClearUtil.bindClearButtonWithFocus(cardNumEdit, null);
		cardNumEdit.addTextChangedListener(new RechargeInputWatcher(this));
		passwordEdit.addTextChangedListener(new RechargeInputWatcher(this));
		smsCodeEdit.addTextChangedListener(new RechargeInputWatcher(this));
		sendSmsButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		v.findViewById(IdRes.supported_banks).setOnClickListener(this);

		// Each listener holds this fragment and receives, in order, the SMS-send result, the
		// recharge result and the card-sign check result.
		paymentApi = new PaymentApi();
		paymentApi.setRechargeSmsListener(new RechargeSmsSendCallback(this));
		paymentApi.setRechargeListener(new RechargeOrderCallback(this));
		paymentApi.setCardCheckListener(new SignCardCallback(this));

		// Sets the field visibility and the button state for the prefilled amount and the
		// preselected card, because the watchers fire only on later edits.
		onInputTextChanged();
		return v;
	}

	private void showQuickCard() {
		// On the first call from onCreateView the checked-change listener is not yet set. When
		// called from onActivityResult, re-checking an unchecked box fires that listener.
		quickCardCheckBox.setText(CashierConsumptionFragment.quickCardLabel(quickPayCard));
		quickCardCheckBox.setChecked(true);
	}

	/** 选卡对话框选中的已签约卡 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted. Only RESULT_OK with a "signCard" extra replaces the card,
		// and the box is checked again so the quick-card fields are shown.
		if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("signCard") != null) {
			quickPayCard = (BankCard) data.getSerializableExtra("signCard");
			showQuickCard();
			onInputTextChanged();
		}
	}

	/** 金额最多两位小数 */
	final void onAmountTextChanged() {
		String amount = amountEdit.getText().toString();
		int dot = amount.indexOf('.');
		// Truncates rather than rounds. Example: "12.345" has its dot at index 2 and length 6; 6 -
		// 2 = 4 > 3, so it becomes "12.34". "12.34" gives 5 - 2 = 3 and is kept. setText fires the
		// text watchers again, so this call returns instead of also updating the button.
		if (dot >= 0 && amount.length() - dot > 3) {
			amountEdit.setText(amount.substring(0, dot + 3));
			// setText moves the cursor to the start, so it is put back at the end.
			amountEdit.setSelection(amountEdit.getText().length());
			return;
		}
		onInputTextChanged();
	}

	/** 充值按钮是否可用 */
	final void onInputTextChanged() {
		boolean quickCard = isQuickCardChosen();
		cardNumEdit.setVisibility(quickCard ? View.GONE : View.VISIBLE);
		passwordEdit.setVisibility(quickCard ? View.VISIBLE : View.GONE);
		sendSmsButton.setVisibility(quickCard ? View.VISIBLE : View.GONE);
		smsCodeEdit.setVisibility(quickCard ? View.VISIBLE : View.GONE);
		// The amount must be at least 0.01, that is 1 fen. The quick-card path also needs a
		// non-empty password and SMS code. The new-card path needs at least 12 characters once
		// spaces are removed.
		boolean enabled = getAmountFen() > 0;
		if (quickCard) {
			enabled = enabled && passwordEdit.getText().length() > 0 && smsCodeEdit.getText().length() > 0;
		} else {
			enabled = enabled && getCardNum().length() >= 12;
		}
		ButtonStyleUtil.applyEnabledStyle(submitButton, enabled);
	}

	private boolean isQuickCardChosen() {
		return quickPayCard != null && quickCardCheckBox.isChecked();
	}

	/** 金额(分), 格式不对时为0 */
	final long getAmountFen() {
		try {
			// Example: "12.3" gives 1230. Extra decimals are dropped by longValue, so "0.009"
			// gives 0. Empty or non-numeric text throws NumberFormatException and yields 0, and
			// "-5" gives -500; both keep submit disabled.
			return new BigDecimal(amountEdit.getText().toString().trim()).movePointRight(2).longValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 去掉空格的卡号 */
	final String getCardNum() {
		// Only plain spaces are removed; any other separator stays and counts toward the
		// 12-character minimum.
		return cardNumEdit.getText().toString().replace(" ", "");
	}

	/**
	 * Shared by the SMS request and both submit paths. useEppBalance and signingQpay are always
	 * false, and totalFee is in fen. Password and SMS code are read when the method is called, so
	 * the SMS request sends whatever is typed at that moment.
	 */
	private Bundle buildRechargeBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("payOrderId", orderInfo.getPayOrderId());
		bundle.putString("orderType", orderInfo.getOrderType());
		bundle.putString("totalFee", String.valueOf(getAmountFen()));
		bundle.putBoolean("useEppBalance", false);
		bundle.putBoolean("signingQpay", false);
		bundle.putString("payPwd", passwordEdit.getText().toString().trim());
		// The card fields are added whenever a card exists, even on the new-card path when the box
		// is unchecked.
		if (quickPayCard != null) {
			bundle.putString("bankRescId", quickPayCard.getBankRescId());
			bundle.putString("authPK", quickPayCard.getAuthPk());
		}
		bundle.putString("smsBankValideCode", smsCodeEdit.getText().toString().trim());
		if (smsInfo != null) {
			bundle.putString("smsSessionId", smsInfo.getSmsSessionId());
			if (!TextUtils.isEmpty(smsInfo.getAuthPK())) {
				bundle.putString("returnAuthPK", smsInfo.getAuthPK());
			}
		}
		return bundle;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The loading dialog is shown before the request; the result goes to
		// RechargeSmsSendCallback.
		if (id == IdRes.send_sms) {
			LoadingDialog.getInstance().show(getActivity());
			paymentApi.sendRechargeSms(buildRechargeBundle());
		} else if (id == IdRes.new_card) {
			// 选择已签约的卡或添加新卡
			Bundle args = new Bundle();
			// DialogSignCards copies these arguments, without the card list, into the intent it
			// starts when the user adds a new card. So the order data, amount and user flags must
			// all be set here.
			args.putSerializable("cardList", signedCards);
			args.putString("payOrderId", orderInfo.getPayOrderId());
			args.putString("orderType", orderInfo.getOrderType());
			args.putString("totalFee", String.valueOf(getAmountFen()));
			args.putBoolean("isActivate", userInfo.isActivate());
			args.putString("logonId", userInfo.getLogonId());
			args.putBoolean("jotPayEnabled", jotPayInfo.isJotPayEnabled());
			DialogSignCards dialog = new DialogSignCards();
			dialog.setArguments(args);
			// Request code 1 makes the dialog report a chosen card back through this fragment's
			// onActivityResult.
			dialog.setTargetFragment(this, 1);
			dialog.show(getFragmentManager(), DialogSignCards.TAG);
		} else if (id == IdRes.supported_banks) {
			CashierConsumptionFragment.showSupportedBanks(this, orderInfo);
		} else if (id == IdRes.btn_submit) {
			LoadingDialog.getInstance().show(getActivity());
			// A quick card is charged directly. A new card adds the stripped number to the same
			// bundle and goes to the card-sign check first.
			if (isQuickCardChosen()) {
				paymentApi.recharge(buildRechargeBundle());
			} else {
				Bundle bundle = buildRechargeBundle();
				bundle.putString("cardNum", getCardNum());
				paymentApi.checkCardSign(bundle);
			}
		}
	}

	@Override
	public void onDestroy() {
		// smsTimer can still be null here, hence the check.
		if (smsTimer != null) {
			smsTimer.cancel();
		}
		smsMonitor.unregister();
		// Pending requests tied to paymentApi are cancelled so their listeners don't run on a
		// destroyed fragment.
		RequestController.getInstance().cancel(paymentApi);
		super.onDestroy();
	}
}

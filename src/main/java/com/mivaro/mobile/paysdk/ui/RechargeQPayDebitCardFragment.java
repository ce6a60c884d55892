/*
 * Recharge counterpart of the debit signing page: it shows the card from the arguments, prefills
 * holder data through QPayDebitCardFragment.fillHolderInfo and, on next, writes name, ID and phone
 * into the bundle and calls sendRechargeSms, whose reply goes to DebitCardAddCallback. Navigation
 * to the protocol and other-card pages goes through RechargeQPayFirstActivity.switchFragment, so
 * this page must be hosted by that activity. The submit button follows updateSubmitState, driven
 * by one DebitCardTextWatcher on all three fields.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.StringRes;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.ui.pay.PaymentApi;
import com.mivaro.mobile.paysdk.util.FormatUtils;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.widget.EditTextClearUtil;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 充值新储蓄卡签约页: 持卡人、证件号、银行预留手机号, 下一步发送充值短信
 */
public class RechargeQPayDebitCardFragment extends BaseFragment implements View.OnClickListener {

	public static final String FRAGMENT_TAG = "RechargeQPayDebitCardFragment";
	/**
	 * Alias holding the same string, so lookups by either name match.
	 */
	public static final String TAG = FRAGMENT_TAG;

	Bundle bundle;
	SmsInfo smsInfo;
	RechargeQPayFirstActivity fragmentSwitcher;

	private EditText nameEdit;
	/** 证件号输入框, 软键盘下一步跳到手机号 */
	EditText cardNumEdit;
	private EditText phoneEdit;
	private Button submitButton;

	private PaymentApi paymentApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getArguments();
		paymentApi = new PaymentApi();
		paymentApi.setRechargeSmsListener(new DebitCardAddCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.fragment_recharge_qpay_debit_card, container, false);
		initTitleBar(v);
		// The cast throws ClassCastException under any other host activity.
		fragmentSwitcher = (RechargeQPayFirstActivity) getActivity();
		setTitle(ResourceUtils.getString(StringRes.qpay_card_title));
		refreshTitleBar();

		TextView cardInfoText = (TextView) v.findViewById(IdRes.qpay_card_info);
		nameEdit = (EditText) v.findViewById(IdRes.qpay_holder_name);
		// cardNumEdit is bound to the ID-number field, and its text is sent as certificateNum.
		cardNumEdit = (EditText) v.findViewById(IdRes.qpay_id_number);
		phoneEdit = (EditText) v.findViewById(IdRes.next_input);
		submitButton = (Button) v.findViewById(IdRes.qpay_next);

		cardInfoText.setText(getString(StringRes.qpay_card_info,
				FormatUtils.getBundleString(bundle, "bankName", ""),
				FormatUtils.getBundleString(bundle, "cardTypeCn", ""),
				FormatUtils.getLastFourDigits(bundle.getString("cardNum"))));

		// Runs before the watchers are added, so the prefill does not trigger them; the bundle's
		// readOnly flag can lock name and ID.
		QPayDebitCardFragment.fillHolderInfo(bundle, nameEdit, cardNumEdit);

		DebitCardTextWatcher watcher = new DebitCardTextWatcher(this);
		nameEdit.addTextChangedListener(watcher);
		cardNumEdit.addTextChangedListener(watcher);
		phoneEdit.addTextChangedListener(watcher);
		cardNumEdit.setOnEditorActionListener(new DebitCardEditorActionListener(this));
		EditTextClearUtil.bindClearButton(phoneEdit, v.findViewById(IdRes.qpay_phone_clear));

		v.findViewById(IdRes.qpay_protocol).setOnClickListener(this);
		v.findViewById(IdRes.qpay_other_card).setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Sets the initial state, needed because the prefilled text did not pass through the
		// watchers.
		updateSubmitState();
		return v;
	}

	/** 持卡人、证件号非空且手机号为11位时可以提交 */
	final void updateSubmitState() {
		// Same rule as the debit page: "123 4567 8901" passes the phone check once spaces are
		// removed.
		submitButton.setEnabled(!TextUtils.isEmpty(nameEdit.getText().toString().trim())
				&& !TextUtils.isEmpty(cardNumEdit.getText().toString().trim())
				&& phoneEdit.getText().toString().replaceAll(" ", "").length() == 11);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.qpay_next) {
			bundle.putString("cardHolderName", nameEdit.getText().toString().trim());
			bundle.putString("certificateNum", cardNumEdit.getText().toString().trim());
			bundle.putString("retainPhoneNo", phoneEdit.getText().toString().replaceAll(" ", ""));
			LoadingDialog.getInstance().show(getActivity());
			// Unlike the payment flow, next sends the recharge SMS here.
			paymentApi.sendRechargeSms(bundle);
		} else if (id == IdRes.qpay_protocol) {
			QPayProtocolFragment protocolFragment = new QPayProtocolFragment();
			// The protocol page shares this bundle instance; the other-card page below gets a
			// copy, so its cardNum write leaves this bundle unchanged.
			protocolFragment.setArguments(bundle);
			fragmentSwitcher.switchFragment(protocolFragment, QPayProtocolFragment.TAG);
		} else if (id == IdRes.qpay_other_card) {
			RechargeQPaySecondAddCardFragment secondAddCardFragment = new RechargeQPaySecondAddCardFragment();
			secondAddCardFragment.setArguments(new Bundle(bundle));
			fragmentSwitcher.switchFragment(secondAddCardFragment, RechargeQPaySecondAddCardFragment.TAG);
		}
	}

	@Override
	public void onDestroy() {
		// Cancels requests made through this fragment's paymentApi before teardown.
		RequestController.getInstance().cancel(paymentApi);
		super.onDestroy();
	}
}

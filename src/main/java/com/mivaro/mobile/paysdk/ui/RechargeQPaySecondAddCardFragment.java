/*
 * Recharge variant of the other-card page that shares its layout: the spaced card number is
 * reduced to digits, checked against a twelve-digit minimum by isInputValid, stored as cardNum in
 * the bundle and sent to checkCardSign, with SignCardCheckCallback handling the reply. The button
 * state is set once in onCreateView and then follows SecondAddCardTextWatcher.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.StringRes;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.ui.pay.PaymentApi;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.widget.EditTextClearUtil;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 充值使用其他储蓄卡: 输入卡号(每4位一组), 校验卡签约信息后打开储蓄卡签约页
 */
public class RechargeQPaySecondAddCardFragment extends BaseFragment implements View.OnClickListener {

	public static final String TAG = "RechargeQPaySecondAddCardFragment";

	Bundle bundle;
	Button submitButton;
	private EditText cardNumEdit;

	private PaymentApi paymentApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When opened from the debit page this is a copy, so the cardNum written here leaves that
		// page's bundle unchanged.
		bundle = getArguments();
		paymentApi = new PaymentApi();
		paymentApi.setCardCheckListener(new SignCardCheckCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.fragment_qpay_second_add_card, container, false);
		initTitleBar(v);
		setTitle(ResourceUtils.getString(StringRes.qpay_add_card_title));
		refreshTitleBar();

		cardNumEdit = (EditText) v.findViewById(IdRes.qpay_card_number);
		submitButton = (Button) v.findViewById(IdRes.qpay_next);
		EditTextClearUtil.bindClearButtonWithFocus(cardNumEdit, v.findViewById(IdRes.qpay_card_clear));
		cardNumEdit.addTextChangedListener(new SecondAddCardTextWatcher(this));
		submitButton.setOnClickListener(this);
		// Sets the initial state; the watcher reacts only to later edits.
		submitButton.setEnabled(isInputValid());
		return v;
	}

	/** 去掉分组空格后的卡号 */
	final String getCardNum() {
		return cardNumEdit.getText().toString().replaceAll(" ", "");
	}

	/** 卡号至少12位 */
	final boolean isInputValid() {
		// For example "1234 5678 901" has 11 digits and fails; one more digit passes.
		return getCardNum().length() >= 12;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.qpay_next) {
			bundle.putString("cardNum", getCardNum());
			LoadingDialog.getInstance().show(getActivity());
			paymentApi.checkCardSign(bundle);
		}
	}

	@Override
	public void onDestroy() {
		// Cancels requests made through this fragment's paymentApi before teardown.
		RequestController.getInstance().cancel(paymentApi);
		super.onDestroy();
	}
}

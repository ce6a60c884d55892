/*
 * Last step of recharging with a new card: the previous step already sent the SMS, so building the
 * view starts the resend countdown and registers the SMS monitor for auto-fill. Resend calls
 * sendRechargeSms, and confirm writes the trimmed code into the shared bundle before calling
 * recharge; replies go to SmsSendCallback and PaySuccessCallback. Timer and monitor live with the
 * view, started in onCreateView and stopped in onDestroyView, while pending requests are cancelled
 * only in onDestroy.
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
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.SmsCountDownTimer;
import com.mivaro.mobile.paysdk.util.sms.SmsCallback;
import com.mivaro.mobile.paysdk.util.sms.SmsMonitor;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 充值新卡银行短信验证页: 输入验证码后充值
 */
public class RechargeQPayBankSMSFragment extends BaseFragment implements View.OnClickListener {

	public static final String FRAGMENT_TAG = "RechargeQPayBankSMSFragment";

	/** 上一步传入的充值数据, 短信发送结果会写回其中 */
	Bundle bundle;
	SmsInfo smsInfo;

	EditText smsCodeEdit;
	Button submitButton;
	private Button sendSmsButton;

	SmsCountDownTimer countDownTimer;
	/**
	 * Created with the fragment, not the view, so the same monitor is registered again each time
	 * the view is rebuilt.
	 */
	SmsMonitor smsMonitor = new SmsMonitor();
	SmsCallback smsAutoFillCallback = new SmsAutoFillCallback(this);

	private PaymentApi paymentApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getArguments();
		paymentApi = new PaymentApi();
		paymentApi.setRechargeSmsListener(new SmsSendCallback(this));
		paymentApi.setRechargeListener(new PaySuccessCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.fragment_qpay_bank_sms, container, false);
		initTitleBar(v);
		setTitle(ResourceUtils.getString(StringRes.qpay_sms_title));
		refreshTitleBar();

		TextView phoneHintText = (TextView) v.findViewById(IdRes.qpay_phone_hint);
		smsCodeEdit = (EditText) v.findViewById(IdRes.qpay_sms_code);
		sendSmsButton = (Button) v.findViewById(IdRes.qpay_send_sms);
		submitButton = (Button) v.findViewById(IdRes.qpay_confirm);

		String maskPhone = bundle.getString("maskPhone");
		// Without a masked phone the hint keeps the layout's own text.
		if (!TextUtils.isEmpty(maskPhone)) {
			phoneHintText.setText(getString(StringRes.qpay_sms_phone_hint, maskPhone));
		}

		smsCodeEdit.addTextChangedListener(new SmsCodeTextWatcher(this));
		// Starts disabled until SmsCodeTextWatcher reacts to input.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(this);
		sendSmsButton.setOnClickListener(this);

		// 短信已由上一步发出: 开始倒计时并监听短信
		countDownTimer = new SmsCountDownTimer(sendSmsButton);
		countDownTimer.start();
		smsMonitor.register(smsAutoFillCallback);
		return v;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.qpay_send_sms) {
			LoadingDialog.getInstance().show(getActivity());
			// Resend reuses the same bundle, so it carries everything the earlier steps wrote.
			paymentApi.sendRechargeSms(bundle);
		} else if (id == IdRes.qpay_confirm) {
			// The code goes under smsBankValideCode in the bundle passed to recharge.
			bundle.putString("smsBankValideCode", smsCodeEdit.getText().toString().trim());
			LoadingDialog.getInstance().show(getActivity());
			paymentApi.recharge(bundle);
		}
	}

	@Override
	public void onDestroyView() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Unregistering on view teardown lets a later onCreateView register again for the new
		// view.
		smsMonitor.unregister();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		RequestController.getInstance().cancel(paymentApi);
		super.onDestroy();
	}
}

/*
 * Second activation step. The previous page already sent the code, so onCreateView starts the
 * resend countdown and SMS auto-fill at once. Resend calls sendPhoneCode and next calls
 * validateBindPhoneCode, both with the "cellPhoneNum" argument. Their results come back through
 * the callbacks set on smsRequest. onDestroyView stops the timer and the monitor, pairing with
 * their start in onCreateView.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.ui.pay.UserInfoRequester;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.SmsCountDownTimer;
import com.mivaro.mobile.paysdk.util.sms.SmsCallback;
import com.mivaro.mobile.paysdk.util.sms.SmsMonitor;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 激活第二步: 输入绑定手机收到的短信验证码
 */
public class EppPhoneSMSFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = "EppPhoneSMSFragment";

	EditText smsCodeEdit;
	Button resendButton;
	Button nextButton;
	/**
	 * The trimmed code from the last next click.
	 */
	String smsCode;
	/** 绑定手机页的参数,cellPhoneNum为待绑定的手机号 */
	Bundle bindPhoneArgs;
	BaseActivity fragmentHost;
	SmsCountDownTimer countDownTimer;
	SmsMonitor smsMonitor = new SmsMonitor();
	SmsCallback smsCallback = new EppPhoneSmsListener(this);
	private UserInfoRequester smsRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.fragment_epp_phone_sms, container, false);
		initTitleBar(v);
		fragmentHost = (BaseActivity) getActivity();
		// The same Bundle object the bind-phone page filled, so "cellPhoneNum" is already present.
		bindPhoneArgs = getArguments();
		smsCodeEdit = (EditText) v.findViewById(IdRes.epp_sms_code_edit);
		resendButton = (Button) v.findViewById(IdRes.epp_sms_resend);
		nextButton = (Button) v.findViewById(IdRes.epp_sms_next);
		((TextView) v.findViewById(IdRes.epp_sms_phone_text)).setText(
				getString(PaySdkResIds.sms_code_sent_to, bindPhoneArgs.getString("cellPhoneNum")));
		resendButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		smsRequest = new UserInfoRequester();
		smsRequest.setSendCallback(new EppPhoneSmsCallback(this));
		// Send results go to EppPhoneSmsCallback and validation results to
		// EppPhoneSmsSendCallback.
		smsRequest.setValidateCallback(new EppPhoneSmsSendCallback(this));

		// 上一步已发出短信: 开始倒计时并监听短信自动填写
		countDownTimer = new SmsCountDownTimer(resendButton);
		countDownTimer.start();
		smsMonitor.register(smsCallback);

		setTitle(ResourceUtils.getString(PaySdkResIds.epp_phone_sms_title));
		refreshTitleBar();
		return v;
	}

	@Override
	public void onClick(View v) {
		// The number is read from the arguments on each click. The code gets no local check, so an
		// empty trimmed string is sent as is.
		String phone = bindPhoneArgs.getString("cellPhoneNum");
		if (v.getId() == IdRes.epp_sms_resend) {
			LoadingDialog.getInstance().show(getActivity());
			smsRequest.sendPhoneCode(phone);
		} else if (v.getId() == IdRes.epp_sms_next) {
			smsCode = smsCodeEdit.getText().toString().trim();
			LoadingDialog.getInstance().show(getActivity());
			smsRequest.validateBindPhoneCode(phone, smsCode);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both are created in every onCreateView, so countDownTimer is never null here; stopping
		// them in each onDestroyView keeps one timer and one registration per view.
		countDownTimer.cancel();
		smsMonitor.unregister();
	}
}

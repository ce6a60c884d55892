/*
 * First activation step: the user types a phone number. EppBindPhoneInputWatcher and
 * EppBindPhoneNextClickListener drive the next button and the code request through smsRequest.
 * onSmsSent then stores phoneNumber in the shared arguments and pushes EppPhoneSMSFragment on the
 * host, passing the same Bundle.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.ui.pay.UserInfoRequester;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.widget.EditTextClearUtil;

/**
 * 激活第一步: 绑定手机号(邮箱账号)
 */
public class EppBindPhoneFragment extends BaseFragment {
	public static final String TAG = "EppBindPhoneFragment";

	EditText phoneEdit;
	Button nextButton;
	/**
	 * Must be set before onSmsSent runs, since it becomes "cellPhoneNum" for the next page.
	 */
	String phoneNumber;
	BaseActivity fragmentHost;
	UserInfoRequester smsRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.fragment_epp_bind_phone, container, false);
		initTitleBar(v);
		// The host must be a BaseActivity; onSmsSent adds the next page through it.
		fragmentHost = (BaseActivity) getActivity();
		phoneEdit = (EditText) v.findViewById(IdRes.epp_phone_edit);
		nextButton = (Button) v.findViewById(IdRes.epp_phone_next);
		// 手机号按3-4-4分隔显示,输满11位才可下一步
		EditTextClearUtil.bindClearButton(phoneEdit, v.findViewById(IdRes.epp_phone_clear));
		phoneEdit.addTextChangedListener(new EppBindPhoneInputWatcher(this));
		// Starts disabled until the input watcher enables it.
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(new EppBindPhoneNextClickListener(this));

		smsRequest = new UserInfoRequester();
		smsRequest.setSendCallback(new EppBindPhoneCallback(this));

		setTitle(ResourceUtils.getString(PaySdkResIds.epp_bind_phone_title));
		refreshTitleBar();
		return v;
	}

	/** 短信已发出,进入短信验证码页面(与本页共用参数) */
	final void onSmsSent() {
		// This writes into the same arguments Bundle object that the SMS page then receives, so
		// the set-password page can see the number further on. getArguments must be non-null.
		getArguments().putString("cellPhoneNum", phoneNumber);
		EppPhoneSMSFragment smsFragment = new EppPhoneSMSFragment();
		smsFragment.setArguments(getArguments());
		fragmentHost.addFragment(smsFragment, EppPhoneSMSFragment.TAG, true);
	}
}

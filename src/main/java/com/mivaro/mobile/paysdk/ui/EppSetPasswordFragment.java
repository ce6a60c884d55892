/*
 * Last activation step: the user enters the payment password twice. Both fields share one
 * EppSetPasswordInputWatcher and one SetPasswordFocusListener. The confirm button starts disabled,
 * and its click goes to SetPasswordClickListener. The outcome is delivered to
 * SetPasswordResultCallback through passwordRequest.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.ui.pay.UserInfoRequester;
import com.mivaro.mobile.paysdk.util.ResourceUtils;

/**
 * 激活最后一步: 设置支付密码
 */
public class EppSetPasswordFragment extends BaseFragment {
	public static final String TAG = "EppSetPasswordFragment";

	EditText passwordEdit;
	EditText confirmPasswordEdit;
	Button confirmButton;
	/** 前面各步传下来的数据(retainPhoneNo, payOrderId, code, returnAuthPK...) */
	Bundle dataBundle;
	UserInfoRequester passwordRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.fragment_epp_set_password, container, false);
		initTitleBar(v);
		dataBundle = getArguments();
		passwordEdit = (EditText) v.findViewById(IdRes.epp_password_edit);
		confirmPasswordEdit = (EditText) v.findViewById(IdRes.epp_confirm_password_edit);
		confirmButton = (Button) v.findViewById(IdRes.epp_password_confirm);

		// One watcher instance on both fields, so an edit in either one rechecks the pair.
		TextWatcher inputWatcher = new EppSetPasswordInputWatcher(this);
		passwordEdit.addTextChangedListener(inputWatcher);
		confirmPasswordEdit.addTextChangedListener(inputWatcher);
		View.OnFocusChangeListener focusListener = new SetPasswordFocusListener(this);
		passwordEdit.setOnFocusChangeListener(focusListener);
		confirmPasswordEdit.setOnFocusChangeListener(focusListener);
		// Disabled until the watcher enables it.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(new SetPasswordClickListener(this));

		// Only the complete callback is set on this requester.
		passwordRequest = new UserInfoRequester();
		passwordRequest.setCompleteCallback(new SetPasswordResultCallback(this));

		setTitle(ResourceUtils.getString(PaySdkResIds.epp_set_password_title));
		refreshTitleBar();
		return v;
	}
}

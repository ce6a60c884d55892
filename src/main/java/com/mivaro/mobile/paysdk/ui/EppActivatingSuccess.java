/*
 * Activation success page with a toggle for password-free small payments and an exit button. The
 * toggle's click goes to EppActivatingToggleClickListener, and the server reply arrives at
 * EppActivatingToggleCallback through switchRequest.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.PaySdkDrawableIds;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.ui.pay.JotPayRequester;
import com.mivaro.mobile.paysdk.util.ResourceUtils;

/**
 * 激活成功页: 小额免密支付开关与退出
 */
public class EppActivatingSuccess extends BaseFragment {
	static final String TAG = "EppActivatingSuccess";

	Button switchButton;
	/** 免密支付是否开启,只在服务器确认后改变 */
	boolean switchOn;
	JotPayRequester switchRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.fragment_epp_activating_success, container, false);
		initTitleBar(v);
		switchButton = (Button) v.findViewById(IdRes.epp_switch_button);
		// The button always starts with the off image, matching switchOn's initial false.
		switchButton.setBackgroundResource(PaySdkDrawableIds.switch_off);
		switchButton.setOnClickListener(new EppActivatingToggleClickListener(this));
		v.findViewById(IdRes.epp_exit_button).setOnClickListener(new EppActivatingExitClickListener(this));

		// A new requester is made each time the view is created, with only its send callback set.
		switchRequest = new JotPayRequester();
		switchRequest.setSendCallback(new EppActivatingToggleCallback(this));

		setTitle(ResourceUtils.getString(PaySdkResIds.epp_activating_success_title));
		refreshTitleBar();
		return v;
	}
}

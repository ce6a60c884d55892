/*
 * Success page built from the arguments passed to PaySuccessActivity. It shows the formatted
 * "totalFee" and, when present, the "logonId" account. The single button's label depends on
 * activation: complete for an activated account, activate otherwise. Its click goes to
 * PaySuccessFragmentClickListener, which gets this fragment and its fields.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.StringRes;
import com.mivaro.mobile.paysdk.util.FormatUtils;
import com.mivaro.mobile.paysdk.util.ResourceUtils;

/**
 * 支付成功: 已激活的账户完成支付, 未激活的账户进入易付宝激活
 */
public class PaySuccessFragment extends BaseFragment {
	public static final String TAG = "PaySuccessFragment";

	boolean activated;
	Context context;
	Bundle dataBundle;
	String account;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.fragment_pay_success, container, false);
		context = getActivity();
		dataBundle = getArguments();
		// A missing flag counts as not activated, so the button offers activation.
		activated = dataBundle.getBoolean("isActivate", false);
		// Defaults to an empty string. An empty account leaves the order-name view with its layout
		// text.
		account = FormatUtils.getBundleString(dataBundle, "logonId", "");

		initTitleBar(v);
		setTitle(ResourceUtils.getString(StringRes.pay_success));
		refreshTitleBar();

		((TextView) v.findViewById(IdRes.order_amount)).setText(FormatUtils.formatAmount(dataBundle.getString("totalFee")));
		if (!TextUtils.isEmpty(account)) {
			((TextView) v.findViewById(IdRes.order_name)).setText(
					ResourceUtils.getFormattedString(PaySdkResIds.pay_success_account, account));
		}
		Button complete = (Button) v.findViewById(IdRes.btn_complete);
		// Passes a string resource id, so the label comes from resources.
		complete.setText(activated ? PaySdkResIds.pay_complete : PaySdkResIds.pay_success_activate);
		complete.setOnClickListener(new PaySuccessFragmentClickListener(this));
		return v;
	}
}

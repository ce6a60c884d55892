/*
 * Opens the recharge new-card flow: only the exact other-card TAG in the "fragment" extra selects
 * that page, and anything else, including a missing value, opens the debit page, with the launch
 * extras passed on as arguments. Later steps are pushed through switchFragment.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.util.FormatUtils;

/**
 * 充值新卡签约容器Activity
 */
public class RechargeQPayFirstActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String tag = FormatUtils.getBundleString(extras, "fragment", "");

		Fragment fragment;
		if (RechargeQPaySecondAddCardFragment.TAG.equals(tag)) {
			fragment = new RechargeQPaySecondAddCardFragment();
		} else {
			// 充值只支持储蓄卡
			tag = RechargeQPayDebitCardFragment.FRAGMENT_TAG;
			// The tag was reset above, so the page is registered under FRAGMENT_TAG.
			fragment = new RechargeQPayDebitCardFragment();
		}
		fragment.setArguments(extras);
		addFragment(fragment, tag);
	}

	/** 切换到下一步页面, 返回键回到上一步 */
	final void switchFragment(Fragment fragment, String tag) {
		addFragment(fragment, tag, true);
	}
}

package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.view.View;
import android.support.v4.app.Fragment;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.util.FormatUtils;

/**
 * 充值新卡签约容器Activity
 */
public class RechargeQPayFirstActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBackListener(this);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		String tag = FormatUtils.getBundleString(extras, "fragment", "");

		Fragment fragment;
		if (RechargeQPaySecondAddCardFragment.TAG.equals(tag)) {
			fragment = new RechargeQPaySecondAddCardFragment();
		} else {
			// 充值只支持储蓄卡
			tag = RechargeQPayDebitCardFragment.FRAGMENT_TAG;
			fragment = new RechargeQPayDebitCardFragment();
		}
		fragment.setArguments(extras);
		addFragment(fragment, tag);
	}

	/** 切换到下一步页面, 返回键回到上一步 */
	final void switchFragment(Fragment fragment, String tag) {
		addFragment(fragment, tag, true);
	}

	/** 标题条返回: 回到上一步, 没有上一步时关闭页面 */
	@Override
	public void onClick(View v) {
		onBackPressed();
	}
}

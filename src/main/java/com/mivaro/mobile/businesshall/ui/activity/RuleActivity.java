/*
 * Shows one of two rule texts with a matching title, chosen by the ruleType intent extra: the
 * member rule type selects the member articles, and any other value, null included, selects the
 * pay protocol.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;

/**
 * 规则activity
 */
public class RuleActivity extends BaseActivity implements TopFragmentCallback {

	private String	ruleType;

	private TextView			ruleText;

	/**
	 * Reads ruleType, which onCreate assigns after setContentView, so the right title depends on
	 * the fragment binding after onCreate has finished.
	 */
	@Override
	public final void bindFragment(
			TopFragment topTitleFragment) {
		if("suning_member".equals(ruleType)){
			topTitleFragment.setTitle(R.string.suning_member_articles);
		}else{
			topTitleFragment.setTitle(R.string.suning_pay_protocol);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		Intent intent = this.getIntent();
		ruleType = intent.getStringExtra("ruleType");
		ruleText = (TextView) findViewById(R.id.tv_rule);
		if("suning_member".equals(ruleType)){
			ruleText.setText(R.string.suning_member_rule);
		}else{
			ruleText.setText(R.string.suning_pay_rule);
		}
	}

}

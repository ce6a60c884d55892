package com.mivaro.mobile.paysdk.ui;

import android.view.View;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import java.util.Map;

final class BankListCallback implements ResultListener {

	final BankListFragment fragment;

	private BankListCallback(BankListFragment fragment) {
		this.fragment = fragment;
	}

	BankListCallback(BankListFragment fragment, byte ignored) {
		this(fragment);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onResult(Object obj) {
		ApiResponse apiresponse = (ApiResponse) obj;
		// The dialog is closed before the null check, so a failed request does not leave it
		// showing.
		fragment.loadingDialog.dismiss();
		if (apiresponse == null) {
			ToastUtils.showToastText("bank error");
			return;
		}
		// Data is expected to be a map of '|'-joined strings. Names and icon URLs are paired by
		// index.
		fragment.contentLayout.setVisibility(View.VISIBLE);
		obj = (Map<String, String>) apiresponse.getData();
		if (((Map) (obj)).containsKey("creditBank")) {
			Object creditBankValue = ((Map) (obj)).get("creditBank");
			Object creditCardUrlValue = ((Map) (obj)).get("creditCardUrl");
			LogUtil.logDebug((new StringBuilder("credit"))
					.append(((String) (creditBankValue))).toString());
			// split takes a regex, so the pipe is escaped.
			fragment.creditBankNames = ((String) (creditBankValue))
					.split("\\|");
			fragment.creditIconUrls = ((String) (creditCardUrlValue))
					.split("\\|");
			fragment.showBanks(fragment.creditBankNames,
					fragment.creditIconUrls);
			fragment.tabLayout.setVisibility(0);
			fragment.depositTab.setVisibility(8);
			fragment.creditTab.setEnabled(false);
			fragment.creditTab.setPressed(true);
			fragment.firstTabNames = fragment.creditBankNames;
			fragment.firstTabCodes = fragment.creditIconUrls;
		}
		if (((Map) (obj)).containsKey("depositBank")) {
			Object depositBankValue = ((Map) (obj)).get("depositBank");
			Object depositCardValue = ((Map) (obj)).get("depositCardUrl");
			LogUtil.logDebug((new StringBuilder("deposit"))
					.append(((String) (depositBankValue))).toString());
			fragment.depositBankNames = ((String) (depositBankValue))
					.split("\\|");
			fragment.depositIconUrls = ((String) (depositCardValue))
					.split("\\|");
			// No credit list has been set, so the tab bar is hidden and the deposit tab is shown
			// disabled.
			if (fragment.creditBankNames == null) {
				fragment.tabLayout.setVisibility(8);
				fragment.depositTab.setVisibility(0);
				fragment.depositTab.setEnabled(false);
				// When both keys are present, the credit list stays shown; the second tab shows the deposit list.
				fragment.showBanks(fragment.depositBankNames,
						fragment.depositIconUrls);
			}
			fragment.secondTabNames = fragment.depositBankNames;
			fragment.secondTabCodes = fragment.depositIconUrls;
		}
	}
}

/*
 * Handles the bank list response. It closes the loading dialog, fills the fragment's credit and
 * deposit arrays from the response map, and decides which list and tabs to show. Credit data
 * becomes the first tab and is shown when present. Deposit data becomes the second tab.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.util.ToastUtils;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import java.util.Map;

final class BankListCallback implements ResultListener {

	final BankListFragment fragment;

	BankListCallback(BankListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onResult(Object obj) {
		ApiResponse apiresponse = (ApiResponse) obj;
		fragment.loadingDialog.dismiss();
		// On a null response the content layout is not made visible; only a toast appears.
		if (apiresponse == null) {
			ToastUtils.showToastText("bank error");
			return;
		}
		fragment.contentLayout.setVisibility(View.VISIBLE);
		Map<String, String> bankData = (Map<String, String>) apiresponse.getData();
		if (bankData.containsKey("creditBank")) {
			String creditBankValue = bankData.get("creditBank");
			String creditCardUrlValue = bankData.get("creditCardUrl");
			LogUtil.logDebug((new StringBuilder("credit"))
					.append(creditBankValue).toString());
			// Splits on a literal '|', escaped for the regex; for example "A|B|" gives ["A","B"],
			// since split drops trailing empty strings. Names and URLs are split separately and
			// must line up by index.
			fragment.creditBankNames = creditBankValue
					.split("\\|");
			fragment.creditIconUrls = creditCardUrlValue
					.split("\\|");
			fragment.showBanks(fragment.creditBankNames,
					fragment.creditIconUrls);
			fragment.tabLayout.setVisibility(View.VISIBLE);
			fragment.depositTab.setVisibility(View.GONE);
			// The credit tab is disabled and drawn pressed while its list is on screen.
			fragment.creditTab.setEnabled(false);
			fragment.creditTab.setPressed(true);
			fragment.firstTabNames = fragment.creditBankNames;
			fragment.firstTabIconUrls = fragment.creditIconUrls;
		}
		if (bankData.containsKey("depositBank")) {
			String depositBankValue = bankData.get("depositBank");
			String depositCardValue = bankData.get("depositCardUrl");
			LogUtil.logDebug((new StringBuilder("deposit"))
					.append(depositBankValue).toString());
			fragment.depositBankNames = depositBankValue
					.split("\\|");
			fragment.depositIconUrls = depositCardValue
					.split("\\|");
			// This checks the field, not the response, so credit names left from an earlier call
			// also keep the deposit list off screen.
			if (fragment.creditBankNames == null) {
				fragment.tabLayout.setVisibility(View.GONE);
				fragment.depositTab.setVisibility(View.VISIBLE);
				fragment.depositTab.setEnabled(false);
				// When both keys are present, the credit list stays shown; the second tab shows the deposit list.
				fragment.showBanks(fragment.depositBankNames,
						fragment.depositIconUrls);
			}
			fragment.secondTabNames = fragment.depositBankNames;
			fragment.secondTabIconUrls = fragment.depositIconUrls;
		}
	}
}

/*
 * Logs the add-new-card string under the dialog's TAG, then calls selectCard with null, the value
 * this listener passes where a list click would pass a card.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

final class SignCardsAddClickListener implements View.OnClickListener {

	final DialogSignCards dialog;

	SignCardsAddClickListener(DialogSignCards dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		LogUtil.logDebugTagged(DialogSignCards.TAG, ResourceUtils.getString(PaySdkResIds.add_new_card));
		dialog.selectCard(null);
	}

}

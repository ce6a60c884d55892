/*
 * Logs the tapped row's position and selects the card at that same index of the dialog's cardList.
 * The list rows must therefore stay in cardList order.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.paysdk.model.bean.BankCard;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

final class SignCardsItemClickListener implements AdapterView.OnItemClickListener {

	final DialogSignCards dialog;
	
	SignCardsItemClickListener(DialogSignCards dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.logDebugTagged(DialogSignCards.TAG, new StringBuilder(String.valueOf(position)).toString());
		dialog.selectCard((BankCard) dialog.cardList.get(position));
	}

}

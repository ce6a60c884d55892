/*
 * Picker dialog over the signed cards passed as "cardList". The item-click and add-card listeners
 * both end in selectCard. A non-null card is returned to the target fragment through
 * onActivityResult; null starts the add-new-card page with the dialog's arguments.
 */
package com.mivaro.mobile.paysdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.model.bean.BankCard;
import com.mivaro.mobile.paysdk.ui.list.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已签约快捷卡选择对话框. 参数: "cardList" (ArrayList&lt;BankCard&gt;) 与充值订单数据.
 * 选中一张卡时以 onActivityResult(RESULT_OK, "signCard") 交给目标Fragment;
 * "添加新卡" 打开充值新卡页的卡号输入.
 */
public class DialogSignCards extends DialogFragment {

	public static final String TAG = "DialogSignCards";

	List<BankCard> cardList;

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getDialog is null when the fragment is not shown as a dialog. The title feature must be
		// requested before the content view is set.
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		View v = inflater.inflate(LayoutRes.dialog_sign_cards, container, false);
		cardList = (List<BankCard>) getArguments().getSerializable("cardList");
		// A missing list becomes an empty one, so the adapter and click listener still work.
		if (cardList == null) {
			cardList = new ArrayList<BankCard>();
		}
		ListView listView = (ListView) v.findViewById(IdRes.sign_cards_list);
		listView.setAdapter(new ItemListAdapter(cardList));
		listView.setOnItemClickListener(new SignCardsItemClickListener(this));
		v.findViewById(IdRes.sign_cards_add).setOnClickListener(new SignCardsAddClickListener(this));
		return v;
	}

	/** card 为 null 表示添加新卡 */
	final void selectCard(BankCard card) {
		// The dialog is dismissed first; the state-loss variant still works after the host has
		// saved its state.
		dismissAllowingStateLoss();
		if (card == null) {
			// The copy leaves this dialog's own arguments untouched. Only the card list is
			// dropped, and "fragment" tells RechargeQPayFirstActivity which page to open.
			Bundle data = new Bundle(getArguments());
			data.remove("cardList");
			data.putString("fragment", RechargeQPaySecondAddCardFragment.TAG);
			Intent intent = new Intent(getActivity(), RechargeQPayFirstActivity.class);
			intent.putExtras(data);
			startActivity(intent);
		} else if (getTargetFragment() != null) {
			Intent intent = new Intent();
			intent.putExtra("signCard", card);
			// The target's onActivityResult is called directly with the request code given in
			// setTargetFragment.
			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
		}
	}
}

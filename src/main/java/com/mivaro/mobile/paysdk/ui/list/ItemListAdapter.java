/*
 * Feeds a list view one row per bank card: each row is a centered TextView whose text joins the
 * card's bank name, its type text and its end number run through a format string from resources.
 * The card list is held by reference and read on every call, so its current size and order decide
 * the rows.
 */
package com.mivaro.mobile.paysdk.ui.list;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.ColorRes;
import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.bean.BankCard;
import com.mivaro.mobile.paysdk.util.ResourceUtils;

import java.util.List;

public final class ItemListAdapter extends BaseAdapter {
	private List<BankCard> items;
	/**
	 * One layout params object is shared by every row: full width, with height wrapping the text.
	 */
	private AbsListView.LayoutParams itemLayoutParams;

	public ItemListAdapter(List<BankCard> items) {
		this.items = items;
		this.itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids follow row order rather than the card itself.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Each call builds a fresh TextView from the SDK's own context; convertView is not reused.
		TextView text = new TextView(PaySdk.getContext());
		
		text.setMinHeight(35);
		text.setGravity(Gravity.CENTER);
		
		int padding = 10;
        int paddingVertical = 20;
		
		text.setPadding(padding, paddingVertical, padding, paddingVertical);
		// The float overload reads the size in scaled pixels, while the padding and minimum height
		// above are raw pixels.
		text.setTextSize(17.0F);
		text.setLayoutParams(this.itemLayoutParams);
		
        text.setTextColor(ResourceUtils.getColor(ColorRes.TEXT_COLOR));
		String fm = ResourceUtils.getString(PaySdkResIds.ITEM_FORMAT);
		// String.valueOf turns a null bank name into the text "null"; the resource format string
		// takes the end number as its argument.
		text.setText(new StringBuilder(String.valueOf(this.items.get(position)
				.getBankName())).append(
				this.items.get(position).getTypeCn()).append(
				String.format(fm, this.items.get(position).getEndNum()))
				.toString());
		return text;
	}
}

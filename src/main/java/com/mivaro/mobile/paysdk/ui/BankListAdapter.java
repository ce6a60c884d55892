/*
 * Adapter that turns two parallel arrays, bank names and icon URLs, into rows for the bank list
 * fragment. getView builds a new row for every position. Entries for which
 * BankListFragment.hasBankName reports true become plain coloured title rows. All other entries
 * inflate the bank item layout and load their icon through a Volley ImageLoader. Both arrays are
 * read at the same position, so iconUrls must be at least as long as bankNames.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.ColorRes;
import com.mivaro.mobile.paysdk.DrawableRes;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.session.imagecache.ImageLoaderQueue;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

final class BankListAdapter extends BaseAdapter {

	final BankListFragment fragment;
	private String[] bankNames;
	private String[] iconUrls;
	ImageLoader imageLoader;
	AbsListView.LayoutParams layoutParams;

	/**
	 * Keeps the array references as given; one ImageLoaderQueue and one layout spec are shared by
	 * all rows.
	 */
	public BankListAdapter(BankListFragment bankListFragment,
			String[] bankNames, String[] iconUrls) {
		this.fragment = bankListFragment;
		this.bankNames = bankNames;
		this.iconUrls = iconUrls;
		imageLoader = new ImageLoaderQueue();
		layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public final int getCount() {
		// The row count follows the names array only, so bankNames must be non-null.
		return bankNames.length;
	}

	@Override
	public final Object getItem(int position) {
		return bankNames[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		TextView titleView = new TextView(fragment.hostActivity);
		rowView = titleView;
		titleView.setGravity(Gravity.LEFT);
		// These padding values are raw pixels, as setPadding takes them.
		titleView.setPadding(8, 10, 8, 10);
		titleView.setLayoutParams(layoutParams);

		if (BankListFragment.hasBankName(fragment, bankNames[position])) {
			titleView.setText(bankNames[position]);
			titleView.setBackgroundColor(ResourceUtils
					.getColor(ColorRes.bank_title_background));
			titleView.setTextColor(ResourceUtils
					.getColor(ColorRes.bank_title_text));
			// The first row gets the highlight colour only when its text equals the fragment's own
			// first bank name.
			if (position == 0 && bankNames[position].equals(fragment.bankNames[0])) {
				titleView.setTextColor(ResourceUtils
						.getColor(ColorRes.bank_title_highlight_text));
			}
			titleView.setTextSize(15f);
		} else {
			rowView = LayoutInflater.from(fragment.getActivity()).inflate(
					LayoutRes.bank_list_item, null);
			ImageView iconView = (ImageView) rowView
					.findViewById(IdRes.bank_icon);
			TextView nameView = (TextView) rowView
					.findViewById(IdRes.bank_name);
			View divider = rowView.findViewById(IdRes.bank_divider);
			// Hides the divider under an item row when the row right after it is a title row; the
			// last row keeps its divider.
			if (position + 1 < bankNames.length) {
				if (BankListFragment.hasBankName(fragment, bankNames[position + 1])) {
					divider.setVisibility(View.GONE);
				}
			}

			final int defaultIcon = DrawableRes.default_bank_icon;
			// The default icon is shown both while loading and when the load fails.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(iconView, defaultIcon, defaultIcon);
			imageLoader.get(iconUrls[position], listener);
			LogUtil.logDebugTagged("bankIcon", iconUrls[position]);
			nameView.setText(bankNames[position]);
			nameView.setTextColor(ResourceUtils
					.getColor(ColorRes.bank_name_text));
		}
		return rowView;
	}
}

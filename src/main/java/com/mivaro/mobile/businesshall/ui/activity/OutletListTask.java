/*
 * Fetches the outlet list for the activity's current city on a background thread and fills the
 * activity's outlets list from the JSON reply on the UI thread. onPreExecute shows a progress
 * dialog with a fixed message and stores it in the activity, and onPostExecute dismisses it before
 * parsing. A non-empty list hides the error layout, shows the city name, saves that city as the
 * last city and refreshes the adapter. An empty list or any parse failure shows the error layout
 * instead.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.model.OutLet;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

final class OutletListTask extends AsyncTask<Object, Object, Object> {

	OutletListTask(NearbyOutletActivity nearbyoutletactivity) {
		activity = nearbyoutletactivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return SMBHApplication.getInstance().getServerApi()
				.getStoreList(activity.currentCity);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String response = (String) obj;
		activity.loadingView.dismiss();
		try {
			JSONObject jsonobject = new JSONObject(response);
			// Without "stores" the list is not cleared, so an earlier non-empty list still passes
			// the size check below.
			if (jsonobject.has("stores")) {
				JSONArray jsonarray = jsonobject.getJSONArray("stores");
				activity.outlets.clear();
				for (int i = 0; i < jsonarray.length(); i++) {
					// Every entry is added, even one with none of the keys; an absent key leaves
					// that field unset.
					OutLet outlet = new OutLet();
					JSONObject storeJson = jsonarray.getJSONObject(i);
					if (storeJson.has("district"))
						outlet.setTown(storeJson.getString("district"));
					if (storeJson.has("storeName"))
						outlet.setShopName(storeJson.getString("storeName"));
					if (storeJson.has("storeAdd"))
						outlet.setAddress(storeJson.getString("storeAdd"));
					if (storeJson.has("openTime"))
						outlet.setOpenTime(storeJson.getString("openTime"));
					if (storeJson.has("storeTel"))
						outlet.setTelnum(storeJson.getString("storeTel"));
					activity.outlets.add(outlet);
				}

			}
			if (activity.outlets.size() > 0) {
				activity.errorLayout.setVisibility(View.GONE);
				activity.cityText.setText(activity.currentCity);
				PreferenceHelper.putString(
						PreferenceHelper.KEY_LAST_CITY,
						activity.currentCity);
				activity.outletAdapter.notifyDataSetChanged();
			} else {
				activity.errorLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception exception) {
			activity.errorLayout.setVisibility(View.VISIBLE);
			exception.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.loadingView = new ProgressDialogView(
				activity, "\u6B63\u5728\u83B7\u53D6\u95E8\u5E97\u4FE1\u606F\u3002\u3002\u3002");
		activity.loadingView.show();
		super.onPreExecute();
	}

	final NearbyOutletActivity activity;
}

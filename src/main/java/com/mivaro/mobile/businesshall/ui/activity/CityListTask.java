package com.mivaro.mobile.businesshall.ui.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.model.ToChoiceCity;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

final class CityListTask extends AsyncTask<Object, Object, Object> {

	CityListTask(NearbyOutletActivity nearbyoutletactivity) {
		activity = nearbyoutletactivity;
	}

	// Stores the city names as one '&'-separated string
	private void saveCitiesToPrefs() {
		SharedPreferences sharedpreferences = activity
				.getApplicationContext().getSharedPreferences("snmobile", 0);
		StringBuffer stringbuffer = new StringBuffer();
		for (Iterator iterator = activity.cities.iterator(); iterator
				.hasNext();) {
			ToChoiceCity tochoicecity = (ToChoiceCity) iterator.next();
			stringbuffer.append(tochoicecity.getCityName()).append("&");
		}

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("cities", stringbuffer.toString());
		editor.commit();
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return SMBHApplication.getInstance().getServerApi()
				.getCityList();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String response = (String) obj;
		// The dialog is dismissed before parsing so it closes on every outcome, including a parse
		// failure.
		activity.loadingView.dismiss();
		try {
			JSONObject jsonobject = new JSONObject(response);
			if (jsonobject.has("cities")) {
				// The list is cleared only when the response has "cities". Otherwise the cached
				// list is loaded.
				activity.cities.clear();
				JSONArray jsonarray = jsonobject.getJSONArray("cities");
				for (int i = 0; i < jsonarray.length(); i++) {
					ToChoiceCity tochoicecity = new ToChoiceCity();
					JSONObject cityJson = jsonarray.getJSONObject(i);
					if (cityJson.has("name")) {
						String cityName = cityJson.getString("name");
						tochoicecity.setCityName(cityName);
						// The position in cities, which skips entries lacking "name". If
						// currentCity never matches, cityIndex keeps its earlier value.
						if (activity.currentCity.equals(cityName))
							activity.cityIndex = activity.cities.size();
						activity.cities.add(tochoicecity);
					}
				}

				if (activity.cities.size() > 0) {
					saveCitiesToPrefs();
					activity.showCityPicker(activity.cityIndex);
				} else {
					activity.loadCities();
				}
			} else {
				activity.loadCities();
			}
		} catch (Exception exception) {
			// A null or malformed response ends here and loads the cached list.
			activity.loadCities();
			exception.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.loadingView = new ProgressDialogView(
				activity, "\u6B63\u5728\u83B7\u53D6\u57CE\u5E02\u4FE1\u606F\u3002\u3002\u3002");
		activity.loadingView.show();
		super.onPreExecute();
	}

	final NearbyOutletActivity activity;
}

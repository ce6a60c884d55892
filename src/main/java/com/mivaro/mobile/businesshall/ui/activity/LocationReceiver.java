/*
 * Handles a Baidu location result for the main activity. It stops the location client on the first
 * result, then stores the city name in preferences. When no city came back, it falls back to a
 * string resource.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

public final class LocationReceiver implements BDLocationListener
{

	final MainActivity activity;

	public LocationReceiver(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public final void onReceiveLocation(BDLocation bdlocation) {
		activity.locationClient.stop();
		String city = bdlocation.getCity();
		if (TextUtils.isEmpty(city))
			city = activity.getResources().getString(R.string.nanjing);
		else
			city = city.replace("市", "");
		PreferenceHelper.putString(PreferenceHelper.KEY_LOCATION_CITY, city);
	}
}

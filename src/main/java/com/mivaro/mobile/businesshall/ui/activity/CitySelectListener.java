/*
 * Reacts to a city choice on the nearby-outlet screen. With a network, it records the chosen city
 * name and starts an OutletListTask to reload the outlets. Without one, it shows a toast and
 * reveals the error layout.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.view.View;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.NetworkUtil;
import com.mivaro.mobile.businesshall.util.ToastUtil;

final class CitySelectListener
  implements com.mivaro.mobile.businesshall.ui.widget.CityChoiceListener
{

  final NearbyOutletActivity activity;
  
  CitySelectListener(NearbyOutletActivity nearbyoutletactivity)
  {
    activity = nearbyoutletactivity;
  }

  @Override
  public final void onCitySelected(int index)
  {
    // -1: confirmed with no city chosen; the current city stays.
    if(index < 0){
    	return;
    }
    if(NetworkUtil.isNetworkAvailable(activity.getApplicationContext())){
          // The index must lie within activity.cities. The name is stored before the task is
          // started.
          activity.currentCity = activity.cities.get(index).getCityName();
          new OutletListTask(activity).execute(new String[0]);
    } else {
    	ToastUtil.showToast(activity.getResources().getString(R.string.network_is_unwork_please_check_network));
    	activity.errorLayout.setVisibility(View.VISIBLE);
    }
  }
}

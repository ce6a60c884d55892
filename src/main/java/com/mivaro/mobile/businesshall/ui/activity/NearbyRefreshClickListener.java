/*
 * Retry control for the nearby-outlet screen. With a network, it starts OutletListTask again.
 * Otherwise it shows a network toast and reveals the error layout.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.view.View;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.NetworkUtil;
import com.mivaro.mobile.businesshall.util.ToastUtil;

final class NearbyRefreshClickListener
  implements android.view.View.OnClickListener
{

  final NearbyOutletActivity activity;
  
  NearbyRefreshClickListener(NearbyOutletActivity nearbyoutletactivity)
  {
    activity = nearbyoutletactivity;
  }

  @Override
  public final void onClick(View view)
  {
    if(NetworkUtil.isNetworkAvailable(activity.getApplicationContext())){
    	// Unlike city selection, this leaves currentCity unchanged.
    	new OutletListTask(activity).execute(new String[0]);
    } else {
    	ToastUtil.showToast(activity.getResources().getString(R.string.network_is_unwork_please_check_network));
    	activity.errorLayout.setVisibility(View.VISIBLE);
    }
  }
}

/*
 * Caches one city row's layout and name views so CityListAdapter skips repeated view lookups.
 */
package com.mivaro.mobile.businesshall.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CityViewHolder
{
  LinearLayout outletLayout;
  TextView cityName;
  final CityListAdapter adapter;
  
  CityViewHolder(CityListAdapter adapter)
  {
    this.adapter = adapter;
  }
}

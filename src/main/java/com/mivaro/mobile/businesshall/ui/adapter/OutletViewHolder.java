/*
 * Caches the four text views of one outlet row for OutletListAdapter.
 */
package com.mivaro.mobile.businesshall.ui.adapter;

import android.widget.TextView;

final class OutletViewHolder
{
  TextView town;
  TextView shopName;
  TextView address;
  TextView telNum;
  final OutletListAdapter adapter;
  
  OutletViewHolder(OutletListAdapter adapter)
  {
    this.adapter = adapter;
  }
}

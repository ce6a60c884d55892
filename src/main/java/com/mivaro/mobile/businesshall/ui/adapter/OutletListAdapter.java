package com.mivaro.mobile.businesshall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.model.OutLet;

import java.util.List;

/**
 * Adapter listing outlets, one row per entry showing town, shop name, address and phone number.
 */
public final class OutletListAdapter
  extends BaseAdapter
{
  private Context context;
  private List<OutLet> outlets;
  
  public OutletListAdapter(Context context, List<OutLet> outlets)
  {
    this.context = context;
    this.outlets = outlets;
  }
  
  public final int getCount()
  {
    return this.outlets.size();
  }
  
  public final Object getItem(int paramInt)
  {
    return this.outlets.get(paramInt);
  }
  
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  /**
   * A row is inflated and its views cached in an OutletViewHolder tag only when no recycled view
   * is passed in.
   */
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    OutletViewHolder localOutletViewHolder;
    if (paramView == null)
    {
      localOutletViewHolder = new OutletViewHolder(this);
      paramView = LayoutInflater.from(this.context).inflate(R.layout.item_outlet, null);
      localOutletViewHolder.town = ((TextView)paramView.findViewById(R.id.tv_outlet_item_town));
      localOutletViewHolder.shopName = ((TextView)paramView.findViewById(R.id.tv_outlet_item_shopname));
      localOutletViewHolder.address = ((TextView)paramView.findViewById(R.id.tv_outlet_item_address));
      localOutletViewHolder.telNum = ((TextView)paramView.findViewById(R.id.tv_outlet_item_telnum));
      paramView.setTag(localOutletViewHolder);
    }
    else
    {
      localOutletViewHolder = (OutletViewHolder)paramView.getTag();
    }
    // All four fields are set on every bind so a reused row keeps no text from the outlet it
    // showed before.
    OutLet localOutLet = (OutLet)getItem(paramInt);
    localOutletViewHolder.town.setText(localOutLet.getTown());
    localOutletViewHolder.shopName.setText(localOutLet.getShopName());
    localOutletViewHolder.address.setText(localOutLet.getAddress());
    localOutletViewHolder.telNum.setText(localOutLet.getTelnum());
    return paramView;
  }
}

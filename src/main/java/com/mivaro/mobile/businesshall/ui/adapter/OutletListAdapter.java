/*
 * Binds outlet records to rows showing town, shop name, address and phone number. Rows are
 * recycled through an OutletViewHolder stored in the view's tag, and all four texts are rewritten
 * on every bind so reused rows show the current outlet.
 */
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
 * Reads the list passed in directly, so changes to it show up after notifyDataSetChanged.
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
  
  public final Object getItem(int position)
  {
    return this.outlets.get(position);
  }
  
  public final long getItemId(int position)
  {
    // Row ids are just positions, so they change whenever the list order changes.
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    OutletViewHolder holder;
    // Inflate and look up the four text views only for a new row; later binds reuse them from the
    // tag.
    if (convertView == null)
    {
      holder = new OutletViewHolder(this);
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_outlet, null);
      holder.town = ((TextView)convertView.findViewById(R.id.tv_outlet_item_town));
      holder.shopName = ((TextView)convertView.findViewById(R.id.tv_outlet_item_shopname));
      holder.address = ((TextView)convertView.findViewById(R.id.tv_outlet_item_address));
      holder.telNum = ((TextView)convertView.findViewById(R.id.tv_outlet_item_telnum));
      convertView.setTag(holder);
    }
    else
    {
      holder = (OutletViewHolder)convertView.getTag();
    }
    // Casts getItem back to OutLet; this works because getItem returns the list element itself.
    OutLet outlet = (OutLet)getItem(position);
    holder.town.setText(outlet.getTown());
    holder.shopName.setText(outlet.getShopName());
    holder.address.setText(outlet.getAddress());
    holder.telNum.setText(outlet.getTelnum());
    return convertView;
  }
}

/*
 * Binds a list of cities to rows that each show a city name, with one row optionally highlighted
 * as the selected city. getView reuses recycled rows through a CityViewHolder kept in the row's
 * tag, then sets the highlight colours and the name on every bind, so a reused row never keeps
 * stale styling.
 */
package com.mivaro.mobile.businesshall.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.model.ToChoiceCity;

import java.util.List;

public final class CityListAdapter
  extends BaseAdapter
{
  private Context context;
  private List<ToChoiceCity> cities;
  /**
   * -1 means no row is highlighted, because no valid position equals it.
   */
  private int selectedPosition = -1;
  
  public CityListAdapter(Context context, List<ToChoiceCity> cities)
  {
    this.context = context;
    this.cities = cities;
  }
  
  /**
   * Only stores the index; the caller must call notifyDataSetChanged for visible rows to repaint
   * with the new highlight.
   */
  public final void setSelectedPosition(int position)
  {
    this.selectedPosition = position;
  }
  
  public final int getCount()
  {
    return this.cities.size();
  }
  
  public final Object getItem(int position)
  {
    return this.cities.get(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    CityViewHolder holder;
    // A null convertView means a fresh row must be inflated and its child views looked up once;
    // otherwise the holder from the tag is reused.
    if (convertView == null)
    {
      holder = new CityViewHolder(this);
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_city, null);
      holder.outletLayout = ((LinearLayout)convertView.findViewById(R.id.ll_outlet));
      holder.cityName = ((TextView)convertView.findViewById(R.id.tv_choicecity_item_city));
      convertView.setTag(holder);
    }
    else
    {
      holder = (CityViewHolder)convertView.getTag();
    }
    ToChoiceCity city = this.cities.get(position);
    // Both branches set background and text colour, because a recycled row may still carry the
    // other state's colours.
    if (position == this.selectedPosition)
    {
      holder.outletLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
      holder.cityName.setTextColor(Color.parseColor("#333333"));
    }
    else
    {
      holder.outletLayout.setBackgroundColor(Color.parseColor("#ffffff"));
      holder.cityName.setTextColor(Color.parseColor("#666666"));
    }
    holder.cityName.setText(city.getCityName());
    return convertView;
  }
}

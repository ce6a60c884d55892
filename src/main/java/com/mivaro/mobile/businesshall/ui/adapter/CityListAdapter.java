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

/**
 * Adapter for the city picker list; at most one row, the one at selectedPosition, is drawn
 * highlighted.
 */
public final class CityListAdapter
  extends BaseAdapter
{
  private Context context;
  private List<ToChoiceCity> cities;
  /**
   * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
   */
  private int selectedPosition = -1;
  
  public CityListAdapter(Context context, List<ToChoiceCity> cities)
  {
    this.context = context;
    this.cities = cities;
  }
  
  /**
   * Only stores the index; rows show the new highlight once they are rebound, e.g. after
   * notifyDataSetChanged.
   */
  public final void setSelectedPosition(int position)
  {
    this.selectedPosition = position;
  }
  
  public final int getCount()
  {
    return this.cities.size();
  }
  
  public final Object getItem(int paramInt)
  {
    return this.cities.get(paramInt);
  }
  
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CityViewHolder localCityViewHolder;
    if (paramView == null)
    {
      localCityViewHolder = new CityViewHolder(this);
      paramView = LayoutInflater.from(this.context).inflate(R.layout.item_city, null);
      localCityViewHolder.outletLayout = ((LinearLayout)paramView.findViewById(R.id.ll_outlet));
      localCityViewHolder.cityName = ((TextView)paramView.findViewById(R.id.tv_choicecity_item_city));
      paramView.setTag(localCityViewHolder);
    }
    else
    {
      localCityViewHolder = (CityViewHolder)paramView.getTag();
    }
    ToChoiceCity localToChoiceCity = this.cities.get(paramInt);
    // Both branches set background and text colour because a recycled row may still carry the
    // highlight of the position it showed before.
    if (paramInt == this.selectedPosition)
    {
      localCityViewHolder.outletLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
      localCityViewHolder.cityName.setTextColor(Color.parseColor("#333333"));
    }
    else
    {
      localCityViewHolder.outletLayout.setBackgroundColor(Color.parseColor("#ffffff"));
      localCityViewHolder.cityName.setTextColor(Color.parseColor("#666666"));
    }
    localCityViewHolder.cityName.setText(localToChoiceCity.getCityName());
    return paramView;
  }
}

/*
 * Records a tapped city row in ChoiceCityLayout without confirming it: the position goes into
 * selectedIndex and the adapter's highlight, and notifyDataSetChanged() makes the list redraw the
 * new selection.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Description: 城市条目单击监听
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {

    final ChoiceCityLayout choiceCity;

    CityItemClickListener(ChoiceCityLayout choiceCity) {
        this.choiceCity = choiceCity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.choiceCity.selectedIndex = position;
        this.choiceCity.adapter.setSelectedPosition(position);
        this.choiceCity.adapter.notifyDataSetChanged();
    }
}

/*
 * Callback that receives the list position confirmed in ChoiceCityLayout.
 */
package com.mivaro.mobile.businesshall.ui.widget;

/**
 * Description: 城市选择回调接口
 */
public interface CityChoiceListener {

    void onCitySelected(int index);
}

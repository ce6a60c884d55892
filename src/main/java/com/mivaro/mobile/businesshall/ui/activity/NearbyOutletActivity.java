/*
 * Shows service outlets for a city in a list, with a city switcher placed in the shared title bar.
 * onCreate resolves the current city, binds the adapter to the outlets list and starts
 * OutletListTask when a network is available; otherwise it reveals the error layout, whose refresh
 * text has its own listener. Tapping the title-bar city area starts CityListTask. loadCities then
 * rebuilds cities from a stored string, finds the current city's position and opens the picker,
 * and the picker hands the selection to CitySelectListener.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.model.OutLet;
import com.mivaro.mobile.businesshall.model.ToChoiceCity;
import com.mivaro.mobile.businesshall.ui.adapter.OutletListAdapter;
import com.mivaro.mobile.businesshall.ui.widget.ChoiceCityLayout;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;
import com.mivaro.mobile.businesshall.util.NetworkUtil;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;
import com.mivaro.mobile.businesshall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyOutletActivity extends BaseActivity implements
		View.OnClickListener, TopFragmentCallback {

	private ListView	outletList;

	/** 门店列表UI适配器 */
	OutletListAdapter	outletAdapter;
	/** 门店列表 */
	List<OutLet>				outlets				= new ArrayList<OutLet>();
	/** 门店错误布局 */
	RelativeLayout			errorLayout;
	/** 载入进度布局 */
	ProgressDialogView	loadingView;

	/** 城市Text */
	TextView						cityText;

	/** 刷新按钮 */
	private TextView		refreshText;
	/** 城市列表 */
	List<ToChoiceCity>	cities				= new ArrayList<ToChoiceCity>();
	/** 城市选择索引 */
	int									cityIndex			= -1;

	/** 当前城市 */
	String							currentCity;

	private View				cityView;
	private LinearLayout			rightLayout;

	
	/**
	 * Runs when TopFragment calls back. cityText is assigned only here, so it stays null until the
	 * title bar has been bound.
	 */
	@Override
	public final void bindFragment(TopFragment topTitleFragment) {
		topTitleFragment.setTitle(getResources().getString(R.string.nearby_outlet));
		cityView = LayoutInflater.from(this)
				.inflate(R.layout.view_right_city, null);
		rightLayout = (LinearLayout) cityView.findViewById(R.id.ll_right);
		rightLayout.setOnClickListener(this);
		cityText = (TextView) cityView.findViewById(R.id.tv_nearby_outlet_city);

		topTitleFragment.addRightView(cityView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_right:
			// The network check runs before the task is created, so with no connection only a
			// toast appears and the city list is not fetched.
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				new CityListTask(this).execute();
			} else {
				ToastUtil.showToast(getResources()
						.getString(R.string.network_is_unwork_please_check_network));
			}
			break;
		default:
			break;

		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_outlet);

		outletList = (ListView) findViewById(R.id.listView_outlet);
		// 设置ListView的适配器
		outletAdapter = new OutletListAdapter(getApplicationContext(), outlets);
		outletList.setAdapter(outletAdapter);

		// 是否支持GPS检测
		LocationManager locationManager = (LocationManager) getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);

		locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// 是否连接到网络
		ConnectivityManager manager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		wifi.getState();

		errorLayout = (RelativeLayout) findViewById(R.id.rl_errorload_notitle);
		refreshText = (TextView) errorLayout.findViewById(R.id.tv_refresh);
		refreshText.setOnClickListener(new NearbyRefreshClickListener(this));

		// 优先使用定位城市，读取后将其清空；否则使用上次选择的城市，默认南京
		String cityName = PreferenceHelper.getStringOrDefault(PreferenceHelper.KEY_LOCATION_CITY, "");
		PreferenceHelper.putString(PreferenceHelper.KEY_LOCATION_CITY, "");
		currentCity = TextUtils.isEmpty(cityName) ? PreferenceHelper.getStringOrDefault(
				PreferenceHelper.KEY_LAST_CITY, getResources().getString(R.string.nanjing)) : cityName;
		if (NetworkUtil.isNetworkAvailable(this)) {
			new OutletListTask(this).execute();
		} else {
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	/***
	 * 显示城市选择对话框
	 */
	void showCityPicker(int position) {
		// The dialog receives the same cities list and the given position; selection handling
		// lives in CitySelectListener, which is given this activity.
		ChoiceCityLayout cityLayout = new ChoiceCityLayout(this, cities, position,
				new CitySelectListener(this));
		cityLayout.show();

	}

	/**
	 * 从本地读取城市列表，并显示城市选择对话框
	 */
	void loadCities() {
		int index = 0;
		cities.clear();
		// Mode 0 is private mode. A missing key yields null, which TextUtils.isEmpty treats like
		// an empty string and routes to the last toast.
		String citiesText = getApplicationContext().getSharedPreferences("snmobile", 0)
				.getString("cities", null);
		if (!TextUtils.isEmpty(citiesText)) {
			String[] cityNames = citiesText.split("&");
			// index is both the loop counter and the picker position, so cityIndex matches the
			// city's position in cities.
			for (; index < cityNames.length; index++) {
				ToChoiceCity city = new ToChoiceCity();
				String cityName = cityNames[index];
				city.setCityName(cityNames[index]);
				// Example: stored text A&B&C with currentCity B sets cityIndex to 1. When no name
				// matches, cityIndex keeps its earlier value, which is -1 on the first load.
				if (currentCity.equals(cityName)) {
					cityIndex = index;
				}
				cities.add(city);
			}
			// A non-empty string can still yield no cities: split drops trailing empty strings, so
			// && gives an empty array and reaches the toast below.
			if (cities.size() > 0) {
				showCityPicker(cityIndex);
				return;
			}
			ToastUtil.showToast("\u83b7\u53d6\u57ce\u5e02\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
			return;
		}
		ToastUtil.showToast("\u83b7\u53d6\u57ce\u5e02\u4fe1\u606f\u5931\u8d25");
	}

}

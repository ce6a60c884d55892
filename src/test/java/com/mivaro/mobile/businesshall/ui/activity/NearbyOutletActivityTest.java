package com.mivaro.mobile.businesshall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyOutletActivityTest {

    @Before
    public void setUp() {
        BusinessHallServer.start(0);
    }

    private NearbyOutletActivity start(final int outlets) throws Exception {
        final NearbyOutletActivity activity = Robolectric.buildActivity(NearbyOutletActivity.class).setup().get();
        ScreensWait.until(() -> activity.outlets.size() == outlets
                && (outlets > 0 || activity.errorLayout.getVisibility() == View.VISIBLE));
        return activity;
    }

    private ListView openPicker(final NearbyOutletActivity activity) throws Exception {
        activity.findViewById(R.id.ll_right).performClick();
        ScreensWait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("AnimationDialogFragment") != null);
        return (ListView) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AnimationDialogFragment")).getDialog().findViewById(R.id.listView_choicecity);
    }

    private void confirm(NearbyOutletActivity activity) {
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AnimationDialogFragment"))
                .getDialog().findViewById(R.id.tv_choicecity_confirm).performClick();
    }

    @Test
    public void locatedCityIsUsedOnceAndItsOutletsListed() throws Exception {
        PreferenceHelper.putString(PreferenceHelper.KEY_LOCATION_CITY, "苏州");
        NearbyOutletActivity activity = start(2);
        assertEquals("苏州", activity.cityText.getText().toString());
        assertEquals("观前街营业厅", activity.outlets.get(0).getShopName());
        assertEquals("0512-80000001", activity.outlets.get(0).getTelnum());
        assertEquals("苏州", PreferenceHelper.getString(PreferenceHelper.KEY_LAST_CITY));
        assertEquals("", PreferenceHelper.getString(PreferenceHelper.KEY_LOCATION_CITY));
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
    }

    @Test
    public void defaultCityThenPickingAnotherCityReloadsTheOutlets() throws Exception {
        NearbyOutletActivity activity = start(3);
        assertEquals(activity.getString(R.string.nanjing), activity.currentCity);

        ListView cities = openPicker(activity);
        assertEquals(4, cities.getAdapter().getCount());
        assertEquals("南京&苏州&无锡&常州&", RuntimeEnvironment.getApplication()
                .getSharedPreferences("snmobile", Context.MODE_PRIVATE).getString("cities", null));
        cities.performItemClick(null, 2, 2);
        confirm(activity);
        ScreensWait.until(() -> "无锡".equals(activity.cityText.getText().toString()));
        assertEquals(1, activity.outlets.size());
        assertEquals("无锡", PreferenceHelper.getString(PreferenceHelper.KEY_LAST_CITY));
    }

    @Test
    public void unknownCityShowsTheErrorLayoutAndConfirmingNoRowKeepsIt() throws Exception {
        PreferenceHelper.putString(PreferenceHelper.KEY_LOCATION_CITY, "上海");
        NearbyOutletActivity activity = start(0);
        openPicker(activity);
        confirm(activity);
        assertEquals("上海", activity.currentCity);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
    }

    @Test
    public void failedCityLoadFallsBackToTheCachedList() throws Exception {
        NearbyOutletActivity activity = start(3);
        RuntimeEnvironment.getApplication().getSharedPreferences("snmobile", Context.MODE_PRIVATE)
                .edit().putString("cities", "南京&苏州&").commit();
        AppConfig.baseUrl = "http://127.0.0.1:1";
        assertEquals(2, openPicker(activity).getAdapter().getCount());
        confirm(activity);
        assertEquals(2, openPicker(activity).getAdapter().getCount());
    }

    @Test
    public void offlineStartShowsErrorLayoutAndRetryLoads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        NearbyOutletActivity activity = start(0);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        ((TextView) activity.errorLayout.findViewById(R.id.tv_refresh)).performClick();
        ScreensWait.until(() -> activity.outlets.size() == 3);
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertTrue(activity.outletAdapter.getCount() == 3);
    }
}

/*
 * Tests NearbyOutletActivity, which lists the outlets of one city fetched from the local server.
 * start() builds the activity and waits for the expected outlet count; when that count is zero, it
 * waits for the error layout instead. The city comes from the stored location city, which is
 * cleared once read. The picker lists cities from the server and caches them in the snmobile
 * preferences joined by &. Confirming a choice reloads the outlets and stores it as the last city.
 * An offline start shows the error layout, and retry loads the default city.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.businesshall.LooperWait;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyOutletActivityTest {

    private NearbyOutletActivity activity;

    @Before
    public void setUp() {
        BusinessHallServer.start(0);
    }

    private void start(int outlets) {
        activity = Robolectric.buildActivity(NearbyOutletActivity.class).setup().get();
        // With zero outlets expected, the size check is true at once, so the visible error layout
        // is what shows the load has finished.
        assertTrue(LooperWait.until(() -> activity.outlets.size() == outlets
                && (outlets > 0 || activity.errorLayout.getVisibility() == View.VISIBLE)));
    }

    private DialogFragment picker() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AnimationDialogFragment");
    }

    private ListView openPicker() {
        activity.findViewById(R.id.ll_right).performClick();
        assertTrue(LooperWait.until(() -> picker() != null));
        return (ListView) picker().getDialog().findViewById(R.id.listView_choicecity);
    }

    private void confirm() {
        picker().getDialog().findViewById(R.id.tv_choicecity_confirm).performClick();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("snmobile", 0);
    }

    @Test
    public void locatedCityListsItsOutletsAndPickingAnotherCityReloads() {
        PreferenceHelper.putString(PreferenceHelper.KEY_LOCATION_CITY, "苏州");
        start(2);
        assertEquals("苏州", activity.cityText.getText().toString());
        assertEquals("观前街营业厅", activity.outlets.get(0).getShopName());
        // The location city is consumed: it is blank after the activity reads it.
        assertEquals("", PreferenceHelper.getString(PreferenceHelper.KEY_LOCATION_CITY));

        ListView cities = openPicker();
        // The adapter's four cities match the four cached entries, each followed by &.
        assertEquals(4, cities.getAdapter().getCount());
        assertEquals("南京&苏州&无锡&常州&", prefs().getString("cities", null));
        // Position 2 is the third city, 无锡, which has one outlet.
        cities.performItemClick(null, 2, 2);
        confirm();
        assertTrue(LooperWait.until(() -> "无锡".equals(activity.cityText.getText().toString())));
        assertEquals(1, activity.outlets.size());
        assertEquals("无锡", PreferenceHelper.getString(PreferenceHelper.KEY_LAST_CITY));
    }

    @Test
    public void unknownCityShowsErrorAndFailedCityLoadFallsBackToTheCache() {
        PreferenceHelper.putString(PreferenceHelper.KEY_LOCATION_CITY, "上海");
        start(0);
        // The cache is written after start, and baseUrl is pointed at an address where the city
        // request fails, so the picker must fall back to the two cached cities.
        prefs().edit().putString("cities", "南京&苏州&").commit();
        AppConfig.baseUrl = "http://127.0.0.1:1";
        assertEquals(2, openPicker().getAdapter().getCount());
        confirm();
        // Confirming after the failed load leaves the current city unchanged, and the picker still
        // opens from the cache.
        assertEquals("上海", activity.currentCity);
        assertEquals(2, openPicker().getAdapter().getCount());
    }

    @Test
    public void offlineStartShowsErrorLayoutAndRetryLoadsTheDefaultCity() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A disconnected wifi network info makes the activity see no network when it starts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        start(0);

        // The earlier online info is restored before retry, so retry can load the default city
        // with three outlets and hide the error layout.
        shadowOf(cm).setActiveNetworkInfo(online);
        activity.findViewById(R.id.tv_refresh).performClick();
        assertTrue(LooperWait.until(() -> activity.outlets.size() == 3));
        assertEquals(activity.getString(R.string.nanjing), activity.cityText.getText().toString());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
    }
}

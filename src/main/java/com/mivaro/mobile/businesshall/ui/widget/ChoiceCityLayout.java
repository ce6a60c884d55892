/*
 * Builds a city-picker view with cancel, confirm and a list, and shows it through
 * AnimationDialogFragment. The chosen row is tracked in selectedIndex, which starts at the
 * constructor's selected value and is rewritten by CityItemClickListener on each row tap, together
 * with the adapter's highlighted position. Only confirm reports the choice, passing selectedIndex
 * to CityChoiceListener; cancel closes the view without any callback.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.model.ToChoiceCity;
import com.mivaro.mobile.businesshall.ui.adapter.CityListAdapter;
import com.mivaro.mobile.businesshall.util.DisplayUtils;

import java.util.List;

public final class ChoiceCityLayout implements View.OnClickListener {

    private FragmentActivity activity;
    private View rootView;
    private TextView cancelView;
    private TextView confirmView;
    private ListView listView;

    /**
     * Package-private so CityItemClickListener can move the highlight and call
     * notifyDataSetChanged().
     */
    CityListAdapter adapter;

    private CityChoiceListener callback;

    /**
     * Package-private and written by CityItemClickListener; holds the list position that confirm
     * will report, even if the user never taps a row.
     */
    int selectedIndex;

    public ChoiceCityLayout(FragmentActivity activity, List<ToChoiceCity> cityList, int selected, CityChoiceListener callback) {
        this.activity = activity;
        this.selectedIndex = selected;
        this.callback = callback;
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_choicecity, null);

        // 取消
        this.cancelView = (TextView) this.rootView.findViewById(R.id.tv_choicecity_cancle);
        this.cancelView.setOnClickListener(this);

        // 确认
        this.confirmView = (TextView) this.rootView.findViewById(R.id.tv_choicecity_confirm);
        this.confirmView.setOnClickListener(this);

        // 列表
        this.listView = (ListView) this.rootView.findViewById(R.id.listView_choicecity);
        // Gives the list a fixed scaled height, so the dialog height stays the same whatever the
        // number of cities.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleDimension(528, 1));
        listView.setLayoutParams(params);
        adapter = new CityListAdapter(activity.getApplicationContext(), cityList);
        adapter.setSelectedPosition(selected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }

    public final void show() {
        AnimationDialogFragment.showDialog(activity.getSupportFragmentManager(), rootView);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // 取消
            case R.id.tv_choicecity_cancle:
                AnimationDialogFragment.dismissDialog(activity.getSupportFragmentManager());
                break;
            // 确认
            case R.id.tv_choicecity_confirm:
                // With no callback set, confirm does nothing at all, not even dismiss the dialog.
                if (this.callback != null) {
                    AnimationDialogFragment.dismissDialog(activity.getSupportFragmentManager());
                    this.callback.onCitySelected(selectedIndex);
                }
                break;
        }
    }

}

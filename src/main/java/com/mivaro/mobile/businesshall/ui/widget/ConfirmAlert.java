/*
 * Builds a one-button notice from the view_alert2 layout, puts the given text in its message view,
 * and shows it through AlertDialogFragment on the activity's support fragment manager. Tapping the
 * confirm icon dismisses that dialog. Unlike ChargeAlert it takes no callback, so the caller is
 * not told about the tap.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.DisplayUtils;

/**
 * 说明：确认提示框
 */
public final class ConfirmAlert implements View.OnClickListener {
    private FragmentActivity activity;

    private RelativeLayout dialogLayout;

    /**
     * A null or empty mobileNum throws NullPointerException before anything is inflated.
     */
    public ConfirmAlert(FragmentActivity activity, String mobileNum) {
        if(TextUtils.isEmpty(mobileNum)) {
            throw new NullPointerException("mobileNum can't be null!");
        }
        this.activity = activity;
        this.dialogLayout = (RelativeLayout)LayoutInflater.from(this.activity).inflate(R.layout.view_alert2, null);
        int height = DisplayUtils.scaleDimension(102, 1);
        this.dialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height));

        int horizontalPadding = DisplayUtils.scaleDimension(60, 0);
        int verticalPadding = DisplayUtils.scaleDimension(40, 1);
        this.dialogLayout.setPadding(horizontalPadding, verticalPadding,
                horizontalPadding, verticalPadding);

        ((TextView)this.dialogLayout.findViewById(R.id.tv_alert_message)).setText(mobileNum);


        ((ImageView)this.dialogLayout.findViewById(R.id.iv_confirm)).setOnClickListener(this);
    }

    public final void show() {
        AlertDialogFragment.showDialog(this.activity.getSupportFragmentManager(), dialogLayout);
    }

    @Override
    public final void onClick(View v) {
        // Only the confirm icon is registered with this listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_confirm:
                AlertDialogFragment.dismissDialog(this.activity.getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

}

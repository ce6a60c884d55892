/*
 * Builds a two-button reminder panel from the view_alert1 layout, shows the given text as its
 * message, and hands the panel to AlertDialogFragment through the activity's support fragment
 * manager. The constructor prepares everything and show() only displays it. Both icons are routed
 * to this object's onClick, and either one dismisses the dialog held by that same fragment
 * manager.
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
 * 说明：充值提醒
 */
public final class ChargeAlert implements View.OnClickListener {

    private FragmentActivity activity;

    private RelativeLayout dialogLayout;

    /**
     * Optional; onClick checks it for null before calling it, so a null callback just makes the
     * charge icon behave like cancel.
     */
    public ChargeCallback callback;

    /**
     * Throws NullPointerException when mobileNum is null or empty, before any view is inflated.
     */
    public ChargeAlert(FragmentActivity activity, String mobileNum, ChargeCallback callback) {
        if (TextUtils.isEmpty(mobileNum)) {
            throw new NullPointerException("mobileNum can't be null!");
        }

        this.callback = callback;

        this.activity = activity;

        this.dialogLayout = (RelativeLayout)LayoutInflater.from(this.activity).inflate(R.layout.view_alert1, null);
        // Height and padding come from DisplayUtils.scaleDimension rather than raw pixel values.
        int height = DisplayUtils.scaleDimension(102, 1);
        this.dialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height));

        int horizontalPadding = DisplayUtils.scaleDimension(60, 0);
        int verticalPadding = DisplayUtils.scaleDimension(40, 1);
        this.dialogLayout.setPadding(horizontalPadding, verticalPadding,
                horizontalPadding, verticalPadding);

        ((TextView) dialogLayout.findViewById(R.id.tv_alert_message)).setText(mobileNum);

        ((ImageView) dialogLayout.findViewById(R.id.iv_tocharge)).setOnClickListener(this);
        ((ImageView) dialogLayout.findViewById(R.id.iv_cancel)).setOnClickListener(this);
    }

    private void dismiss() {
        AlertDialogFragment.dismissDialog(this.activity.getSupportFragmentManager());
    }

    public final void show() {
        AlertDialogFragment.showDialog(this.activity.getSupportFragmentManager(), dialogLayout);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tocharge:
                // The callback runs before the dialog is dismissed.
                if(callback != null) {
                    callback.onChargeClick();
                }
                dismiss();
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}

/*
 * Builds a loading view with an animated GIF and a message, and shows or hides it through
 * AlertDialogFragment on the activity's fragment manager. The constructor does all inflation and
 * sizing, so show() only hands over the prepared view; dismiss() and hide() have the same effect.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.DisplayUtils;

/**
 * Description: 进度框布局
 */
public final class ProgressDialogView {

    private FragmentActivity activity;

    private RelativeLayout rootView;

    private GifView gifView;
    private TextView messageView;

    public ProgressDialogView(FragmentActivity activity, String message) {
        // A null or empty message is rejected with NullPointerException before inflation.
        if (TextUtils.isEmpty(message)) {
            throw new NullPointerException("message can't be null!");
        }
        this.activity = activity;
        this.rootView = (RelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.dialog_progress, null);
        // Height and padding come from DisplayUtils scaling, the same height as the call prompt
        // but with different padding values.
        int height = DisplayUtils.scaleDimension(102, 1);
        this.rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height));
        this.rootView.setPadding(DisplayUtils.scaleDimension(70, 0), DisplayUtils.scaleDimension(40, 1), DisplayUtils.scaleDimension(60, 0), DisplayUtils.scaleDimension(35, 1));
        this.gifView = (GifView) this.rootView.findViewById(R.id.gifview_progress_loading);
        this.gifView.setMovieResource(R.drawable.gif_progress_loading);
        this.messageView = (TextView) this.rootView.findViewById(R.id.tv_progress_message);
        this.messageView.setText(message);
    }

    public final void show() {
        AlertDialogFragment.showDialog(this.activity.getSupportFragmentManager(), this.rootView);
    }

    public final void dismiss() {
        AlertDialogFragment.dismissDialog(this.activity.getSupportFragmentManager());
    }

    /**
     * Alias for dismiss().
     */
    public final void hide() {
        dismiss();
    }

}

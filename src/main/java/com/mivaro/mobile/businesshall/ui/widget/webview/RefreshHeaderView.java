/*
 * Header for DropDownRefreshBase, built from a layout with a status text, a last-update line, an
 * eye image and a loading GIF. The owner calls showIdle or showPullDown while idle,
 * showReleaseState once the drag passes the header height, and showRefreshing when a refresh
 * starts; each call swaps texts, images and visibility.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.ui.widget.GifView;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

public final class RefreshHeaderView extends FrameLayout
{
    private final TextView pullTextView;
    private final TextView updateTimeView;
    private final ImageView arrowImage;
    private final GifView loadingGif;
    private String releaseText;
    private String pullDownText;
    private String loadingText;

    public RefreshHeaderView(Context context, String releaseText, String pullDownText,
                             String loadingText)
    {
        super(context);
        // Inflating with this as the root attaches the layout directly, so the returned group is
        // this view.
        ViewGroup layout = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.view_drop_down_refresh_header, this);
        this.pullTextView = ((TextView)layout.findViewById(R.id.tv_drop_down_refresh_header));
        this.updateTimeView = ((TextView)layout.findViewById(R.id.tv_drop_down_refresh_updatetime));
        this.arrowImage = ((ImageView)layout.findViewById(R.id.iv_drop_down_refresh_header));
        this.loadingGif = ((GifView)layout.findViewById(R.id.gv_drop_down_refresh_header));
        this.loadingGif.setMovieResource(R.drawable.gif_dropdown_refresh_loading);
        this.releaseText = releaseText;
        this.pullDownText = pullDownText;
        this.loadingText = loadingText;
        this.arrowImage.setImageResource(R.drawable.icon_dropdown_big_eye);
    }

    /**
     * Used by reset(): unlike showIdle it shows the arrow again and hides the GIF, but it leaves
     * the arrow's image as it is.
     */
    public final void showPullDown()
    {
        this.pullTextView.setText(this.pullDownText);
        this.arrowImage.setVisibility(View.VISIBLE);
        this.loadingGif.setVisibility(View.GONE);
        this.updateTimeView.setVisibility(View.GONE);
    }

    public final void setHeaderTextColor(int color)
    {
        this.pullTextView.setTextColor(color);
    }

    public final void showReleaseState()
    {
        this.pullTextView.setText(this.releaseText);
        this.arrowImage.clearAnimation();
        // The smaller eye marks that releasing now will refresh; showIdle swaps the big one back.
        this.arrowImage.setImageResource(R.drawable.icon_dropdown_small_eye);
        this.updateTimeView.setVisibility(View.GONE);
    }

    public final void showRefreshing()
    {
        this.pullTextView.setText(this.loadingText);
        this.arrowImage.clearAnimation();
        // INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift.
        this.arrowImage.setVisibility(View.INVISIBLE);
        this.loadingGif.setVisibility(View.VISIBLE);
        // Reads the time ProgressChromeClient stored on the last full load; the line is hidden
        // when none has been stored.
        String date = PreferenceHelper.getStringOrDefault(PreferenceHelper.KEY_REFRESH_DATE, "");
        if (!TextUtils.isEmpty(date))
        {
            this.updateTimeView.setText("更新于：" + date);
            this.updateTimeView.setVisibility(View.VISIBLE);
        }
        else
        {
            this.updateTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Used when a drag falls back under the header height; it leaves the GIF and the arrow's
     * visibility untouched.
     */
    public final void showIdle() {
        this.pullTextView.setText(this.pullDownText);
        this.arrowImage.clearAnimation();
        this.arrowImage.setImageResource(R.drawable.icon_dropdown_big_eye);
        this.updateTimeView.setVisibility(View.GONE);
    }

}

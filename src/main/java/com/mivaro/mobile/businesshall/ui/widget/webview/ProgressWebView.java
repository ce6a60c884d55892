package com.mivaro.mobile.businesshall.ui.widget.webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.StyleAttrs;
import com.mivaro.mobile.businesshall.util.NetworkUtil;
import com.mivaro.mobile.businesshall.util.ToastUtil;

/**
 * WebView with a thin progress bar at the top and an error overlay. The overlay has a title bar
 * and a back button when the showTitleBar attribute is set.
 */
public class ProgressWebView extends WebView
{
    ProgressBar progressBar;
    TextView titleText;
    private boolean showTitleBar;
    View errorView;
    private View titleErrorView;
    OnBackClickListener backListener;
    private View plainErrorView;
    private TextView refreshText;
    ImageView refreshIcon;
    boolean loadFailed;

    public ProgressWebView(Context paramContext)
    {
        this(paramContext, null);
    }

    public ProgressWebView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, StyleAttrs.PROGRESS_WEB_VIEW_ATTRS, 0, 0);
        this.showTitleBar = localTypedArray.getBoolean(0, false);
        localTypedArray.recycle();
        this.progressBar = new ProgressBar(paramContext, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 6px tall.
        this.progressBar.setLayoutParams(new ViewGroup.LayoutParams(-1, 6));
        this.progressBar.setProgressDrawable(paramContext.getResources().getDrawable(R.drawable.progressbar_progress));
        addView(this.progressBar);
        // The chrome client drives the progress bar and the title text.
        setWebChromeClient(new ProgressChromeClient(this));
        // Both error layouts are inflated, but only the chosen one is added. titleText always
        // comes from the titled layout, even when it is not shown.
        this.titleErrorView = inflate(paramContext, R.layout.errorload_hastitle, null);
        ((ImageView)this.titleErrorView.findViewById(R.id.iv_back))
                .setOnClickListener(new BackClickListener(this));
        this.titleText = ((TextView)this.titleErrorView.findViewById(R.id.tv_title));
        this.titleText.setText("正在加载");
        this.plainErrorView = inflate(paramContext, R.layout.errorload_notitle, null);
        if (this.showTitleBar)
            this.errorView = this.titleErrorView;
        else
            this.errorView = this.plainErrorView;
        this.errorView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        removeView(this.errorView);
        addView(this.errorView);
        // Hidden until a load error. The chosen layout must contain the tv_refresh and refresh
        // ids, or the lookups below fail.
        this.errorView.setVisibility(View.GONE);
        this.refreshText = ((TextView)this.errorView.findViewById(R.id.tv_refresh));
        this.refreshIcon = ((ImageView)this.errorView.findViewById(R.id.refresh));
        this.refreshText.setOnClickListener(new RetryClickListener(this));
    }

    public ProgressWebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * Without a network, a toast is shown and the page still reloads. With a network, the reload
     * is skipped while the refresh icon has an animation.
     */
    public final void retryLoad()
    {
        if (!NetworkUtil.isNetworkAvailable(getContext()))
        {
            ToastUtil.showToast(getResources().getString(R.string.network_is_unwork_please_check_network));
            reload();
        }
        else if (this.refreshIcon.getAnimation() == null)
        {
            // Cleared before the reload so that onPageFinished can hide the error overlay again.
            this.loadFailed = false;
            reload();
        }
    }

    public final void setBackListener(OnBackClickListener paramOnBackClickListener)
    {
        this.backListener = paramOnBackClickListener;
    }

    @Override
    protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        // The bar follows the scroll, so it stays at the top of the visible page.
        AbsoluteLayout.LayoutParams localLayoutParams = (AbsoluteLayout.LayoutParams)this.progressBar.getLayoutParams();
        localLayoutParams.x = paramInt1;
        localLayoutParams.y = paramInt2;
        this.progressBar.setLayoutParams(localLayoutParams);
        super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    }
}

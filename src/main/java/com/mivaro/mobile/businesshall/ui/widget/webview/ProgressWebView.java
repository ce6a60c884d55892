/*
 * WebView that adds two children of its own: a thin progress bar kept at the visible top, and an
 * error page that stays hidden until ProgressWebViewClient shows it after a load error. One
 * boolean attribute picks either the error layout with a title bar (back icon and title) or the
 * plain one, and only that one is attached. The chrome client, web view client and click listeners
 * update the package-private fields directly; loadFailed is set on an error and cleared before
 * each retry.
 */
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

public class ProgressWebView extends WebView
{
    ProgressBar progressBar;
    /**
     * Points into the titled error layout even when the plain one is the one shown.
     */
    TextView titleText;
    private boolean showTitleBar;
    View errorView;
    private View titleErrorView;
    OnBackClickListener backListener;
    private View plainErrorView;
    private TextView refreshText;
    /**
     * Retries are skipped while it has an animation, and onPageFinished clears it.
     */
    ImageView refreshIcon;
    boolean loadFailed;

    public ProgressWebView(Context context)
    {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.PROGRESS_WEB_VIEW_ATTRS, 0, 0);
        this.showTitleBar = typedArray.getBoolean(0, false);
        typedArray.recycle();
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        this.progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
        this.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_progress));
        addView(this.progressBar);
        setWebChromeClient(new ProgressChromeClient(this));
        this.titleErrorView = inflate(context, R.layout.errorload_hastitle, null);
        ((ImageView)this.titleErrorView.findViewById(R.id.iv_back))
                .setOnClickListener(new BackClickListener(this));
        this.titleText = ((TextView)this.titleErrorView.findViewById(R.id.tv_title));
        this.titleText.setText("正在加载");
        this.plainErrorView = inflate(context, R.layout.errorload_notitle, null);
        if (this.showTitleBar)
            this.errorView = this.titleErrorView;
        else
            this.errorView = this.plainErrorView;
        this.errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        removeView(this.errorView);
        addView(this.errorView);
        // Starts hidden; onReceivedError shows it and a later successful finish hides it.
        this.errorView.setVisibility(View.GONE);
        this.refreshText = ((TextView)this.errorView.findViewById(R.id.tv_refresh));
        this.refreshIcon = ((ImageView)this.errorView.findViewById(R.id.refresh));
        this.refreshText.setOnClickListener(new RetryClickListener(this));
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * With network, reloads only when the refresh icon has no animation, clearing loadFailed first
     * so the finished load hides the error page.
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
            this.loadFailed = false;
            reload();
        }
    }

    public final void setBackListener(OnBackClickListener listener)
    {
        this.backListener = listener;
    }

    /**
     * The cast holds because WebView is an AbsoluteLayout, whose addView converts the bar's plain
     * params into its own type.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // The bar follows the scroll, so it stays at the top of the visible page.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)this.progressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        this.progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}

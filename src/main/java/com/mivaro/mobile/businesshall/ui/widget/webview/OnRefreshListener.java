/*
 * Callback run once a pull is released past the header.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

public abstract interface OnRefreshListener
{
    public abstract void onRefresh();
}

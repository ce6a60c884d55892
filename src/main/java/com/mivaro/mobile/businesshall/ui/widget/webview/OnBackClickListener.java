/*
 * Callback for the back icon on the titled error page.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

public abstract interface OnBackClickListener
{
    public abstract void onBackClick();
}

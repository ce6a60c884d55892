package com.mivaro.mobile.businesshall.ui.widget;

/**
 * Callbacks for moving between guide pages, finishing the guide or skipping it.
 */
public interface GuidePageControl {
	public void showPreviousPage();
	public void showNextPage();
	public void onFinish();
	public void onSkip();
}

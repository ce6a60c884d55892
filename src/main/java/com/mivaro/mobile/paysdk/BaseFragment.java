/*
 * Base class for SDK screens that keeps a title string and writes it into a TextView found in the
 * host activity's title bar; both initTitleBar and setTitle must run before refreshTitleBar shows
 * anything.
 */
package com.mivaro.mobile.paysdk;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

/**
 * SDK页面Fragment基类: 管理标题条的标题
 */
public class BaseFragment extends Fragment {
	private String title;
	private TextView titleView;

	/** 查找宿主Activity标题条中的标题控件 */
	public void initTitleBar(View view) {
		titleView = (TextView) getActivity().findViewById(IdRes.title_text);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** 将标题显示到标题条 */
	public void refreshTitleBar() {
		if (titleView != null && title != null) {
			titleView.setText(title);
		}
	}
}

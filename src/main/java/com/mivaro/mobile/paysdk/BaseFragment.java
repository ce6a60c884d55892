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

	/** 查找标题控件: 先在Fragment的布局中, 再在宿主Activity的标题条中 */
	public void initTitleBar(View view) {
		titleView = (TextView) view.findViewById(IdRes.title_text);
		if (titleView == null && getActivity() != null) {
			titleView = (TextView) getActivity().findViewById(IdRes.title_text);
		}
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

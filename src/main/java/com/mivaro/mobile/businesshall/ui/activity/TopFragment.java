/*
 * Title bar fragment holding a back area, a title and a right-hand container, driven by its host
 * activity. onAttach requires the activity to implement TopFragmentCallback, and createView
 * inflates top_title and keeps the views. onActivityCreated then hands this fragment to the
 * callback so the activity can set the title and add right views. The setters, show and hide all
 * act on the stored views and need createView to have run.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.BaseFragment;
import com.mivaro.mobile.businesshall.R;

/**
 * 顶部片段
 */
public class TopFragment extends BaseFragment {
	private View rootView;
	private RelativeLayout backLayout;
	private TextView titleText;
	private LinearLayout rightLayout;

	/**
	 * Assigned in onAttach and used in onActivityCreated, which Android calls later in the
	 * fragment lifecycle.
	 */
	private TopFragmentCallback callback;

	/**
	 * @see BaseFragment#createView(LayoutInflater, ViewGroup)
	 */
	@Override
	protected final View createView(LayoutInflater inflater,
			ViewGroup container) {
		rootView = inflater.inflate(R.layout.top_title, container, false);
		backLayout = (RelativeLayout) rootView.findViewById(R.id.rl_back);
		backLayout.setOnClickListener(new BackClickListener(this));
		titleText = (TextView) rootView.findViewById(R.id.tv_title);

		rightLayout = (LinearLayout) rootView.findViewById(R.id.right);
		return rootView;
	}

	/**
	 * 显示标题栏
	 */
	public final void show() {
		// show and hide only toggle rootView, so createView must have run first.
		rootView.setVisibility(View.VISIBLE);
	}

	/**
	 * 通过资源ID设置标题
	 */
	public final void setTitle(int resId) {
		titleText.setText(resId);
	}

	/**
	 * 设置右边的按钮
	 */
	public final void addRightView(View view) {
		// The view is appended after any views already in the container.
		rightLayout.addView(view);
	}

	/**
	 * 通过字符串设置标题
	 */
	public final void setTitle(String text) {
		titleText.setText(text);
	}

	/** 
	* 隐藏标题栏
	*/
	public final void hide() {
		rootView.setVisibility(View.GONE);
	}
	
	

	/**
	* @see BaseFragment#onActivityCreated(Bundle) 
	*/ 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Titles and right views are set only through this callback, after createView has
		// assigned the views.
		callback.bindFragment(this);
	}

	/**
	* @see BaseFragment#onAttach(Activity) 
	*/ 
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the callback fails at attach time with a
		// ClassCastException carrying the activity's string form.
		try {
			callback = (TopFragmentCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement TopTitleBarCallBack");
		}

	}
}

/*
 * Shows a refresh prompt for a failed page load, wires the refresh label to
 * ErrorRetryClickListener, and keeps the host activity, cast to ErrorPromptListener when attached,
 * as its callback.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.BaseFragment;
import com.mivaro.mobile.businesshall.R;

/**
 * 网页加载出错时的提示界面
 */
public class ErrorPromptFragment extends BaseFragment {
    /**
     * 回调接口
     */
    ErrorPromptListener callback;
    /**
     * 重新加载控件
     */
    private TextView refreshLabel;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        // 设置布局
        View view = inflater.inflate(R.layout.top_title, container, false);
        refreshLabel = (TextView) view.findViewById(R.id.tv_refresh);
        // The listener is given this fragment, through which it can reach the callback set in
        // onAttach.
        refreshLabel.setOnClickListener(new ErrorRetryClickListener(this));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // 使用目标Activity来初始化回调接口
            callback = (ErrorPromptListener) activity;
        } catch (ClassCastException e) {
            // The cast failure is rethrown naming the activity, so a host that lacks the interface
            // fails at attach time.
            throw new ClassCastException(activity.toString() + " must implement TopTitleBarCallBack");
        }
    }
}

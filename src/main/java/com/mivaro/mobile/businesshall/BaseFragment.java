/*
 * 基础Fragment：根视图只创建一次，之后每次重建视图都复用它，不再调用子类的createView。生命周期回调都先调用super。onResume把自身传给f.a，onPause把自身传给f.b，与BaseActivity的做法一致。子类只需实现createView返回根视图，它在每个Fragment实例里最多被调用一次。
 */
package com.mivaro.mobile.businesshall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.f;

public abstract class BaseFragment extends Fragment {

    private final String fragmentTag = "fragment";
    private final String className = getClass().getSimpleName();
    /**
     * 缓存的根视图，第一次onCreateView后设置，并在onDestroyView之后保留，所以Fragment从回退栈返回时沿用同一棵视图树。
     */
    private View rootView;

    /**
     * 子类重写createView来实现视图的渲染
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String.format("onActivityCreated %s", className);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String.format("onCreate %s", className);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // 只有第一次进入时为空，这时才让子类渲染视图。以后的调用走else分支复用缓存。
        if (rootView == null) {
            rootView = createView(inflater, container);
        } else {
            // 复用的视图可能还挂在上一次的容器上。Android不允许一个View有两个父容器，重新添加会抛IllegalStateException，所以先把它从旧父容器移除。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String.format("onDestroy %s", className);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        String.format("onDestroyView %s", className);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        String.format("onDetach %s", className);
    }

    @Override
    public void onPause() {
        super.onPause();
        f.b(this);
        String.format("onPause %s", className);
    }

    @Override
    public void onResume() {
        super.onResume();
        f.a(this);
        String.format("onResume %s", className);
    }

    @Override
    public void onStart() {
        super.onStart();
        String.format("onStart %s", className);
    }

    @Override
    public void onStop() {
        super.onStop();
        String.format("onStop %s", className);
    }
}

/*
 * Shows a caller-built view in an untitled dialog with a transparent window background, keeping at
 * most one such dialog for each fragment tag. Static show and dismiss carry out the transactions
 * at once, so a dismiss right after a show finds the fragment. Subclasses reuse show and dismiss
 * with their own tag and extend onCreateDialog.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 说明：居中弹出框，显示调用方给出的布局（提示框、进度框、拨号框）
 */
public class AlertDialogFragment extends DialogFragment {

    private static final String TAG = "AlertDialogFragment";

    /** 弹出框显示的布局 */
    protected View contentView;

    public static void showDialog(FragmentManager manager, View view) {
        show(manager, new AlertDialogFragment(), view, TAG);
    }

    /**
     * 没有弹出框显示时什么也不做
     */
    public static void dismissDialog(FragmentManager manager) {
        dismiss(manager, TAG);
    }

    static void show(FragmentManager manager, AlertDialogFragment fragment, View view, String tag) {
        // Closing any dialog already under this tag first means a second showDialog replaces the
        // first instead of stacking.
        dismiss(manager, tag);
        // 布局可能还挂在上一个弹出框上
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fragment.contentView = view;
        // executePendingTransactions makes the dialog exist before show returns, and
        // commitAllowingStateLoss avoids an exception when called after the state has been saved.
        manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    static void dismiss(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        // A missing tag returns null, which fails instanceof, so dismissing with nothing shown is
        // a no-op.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
            manager.executePendingTransactions();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // contentView is a plain field that is not saved in the Bundle, so a fragment recreated by
        // the system has none.
        if (contentView != null) {
            dialog.setContentView(contentView);
        } else {
            // 重建后没有布局可显示
            setShowsDialog(false);
            // With showsDialog off, the dialog that is returned is never displayed, and the
            // fragment removes itself.
            dismissAllowingStateLoss();
        }
        // The transparent window lets the layout's own background and shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

}

/*
 * Takes the dialog built by AlertDialogFragment and anchors it to the bottom of the screen at full
 * width, with the BottomDialogAnimation window animation.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.mobile.businesshall.R;

/**
 * 说明：从底部滑入的弹出框（分享、选择城市）
 */
public class AnimationDialogFragment extends AlertDialogFragment {

    /**
     * A tag separate from the parent's, so a bottom dialog and a centered one are tracked apart
     * and dismissing one leaves the other alone.
     */
    private static final String TAG = "AnimationDialogFragment";

    public static void showDialog(FragmentManager manager, View view) {
        show(manager, new AnimationDialogFragment(), view, TAG);
    }

    /**
     * 没有弹出框显示时什么也不做
     */
    public static void dismissDialog(FragmentManager manager) {
        dismiss(manager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set after super has placed the content, so the width fills the screen and the height
        // follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        // The style is applied to the window attributes, so it drives the enter and exit
        // animations of this window.
        params.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(params);
        return dialog;
    }

}

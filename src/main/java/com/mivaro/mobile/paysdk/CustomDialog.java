/*
 * Shows one modal prompt at a time through a static DialogFragment reference. Callers fill a
 * Bundle with the content and button texts through the static setters, register click listeners,
 * then call showDialog, which first dismisses any dialog still tracked. The listeners live in
 * static fields that DialogView reads when it builds its view, so they carry over to later dialogs
 * until replaced. Because the dialog is not cancelable, the back key and outside taps do not close
 * it.
 */
package com.mivaro.mobile.paysdk;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.util.ResourceUtils;

/**
 * SDK统一的提示对话框(同一时间只显示一个). 参数放在Bundle中: content, leftTxt, rightTxt;
 * 只有rightTxt时显示单个按钮. 按钮的监听负责关闭对话框.
 */
public class CustomDialog {
	public static final String TAG = "CustomDialog";

	/**
	 * Last dialog shown; dismissDialog clears it, so repeated dismiss calls do nothing.
	 */
	private static DialogView dialog;
	private static View.OnClickListener leftClickListener;
	private static View.OnClickListener rightClickListener;

	public static void setContent(Bundle bundle, String content) {
		bundle.putString("content", content);
	}

	/** 单按钮对话框的按钮文字 */
	public static void setButtonText(Bundle bundle, int resId) {
		bundle.putString("rightTxt", ResourceUtils.getString(resId));
	}

	public static void setLeftButtonText(Bundle bundle, String text) {
		bundle.putString("leftTxt", text);
	}

	public static void setRightButtonText(Bundle bundle, String text) {
		bundle.putString("rightTxt", text);
	}

	public static void setLeftClickListener(View.OnClickListener listener) {
		leftClickListener = listener;
	}

	public static void setRightClickListener(View.OnClickListener listener) {
		rightClickListener = listener;
	}

	/** 单按钮对话框的按钮监听 */
	public static void setButtonClickListener(View.OnClickListener listener) {
		// Clearing the left listener stops a single-button dialog from keeping one set for an
		// earlier two-button dialog.
		leftClickListener = null;
		rightClickListener = listener;
	}

	public static void setButtonListener(View.OnClickListener listener) {
		setButtonClickListener(listener);
	}

	public static void showDialog(FragmentManager manager, Bundle bundle) {
		dismissDialog();
		dialog = new DialogView();
		dialog.setArguments(bundle);
		dialog.setCancelable(false);
		dialog.show(manager, TAG);
	}

	public static void show(FragmentManager manager, Bundle bundle) {
		showDialog(manager, bundle);
	}

	public static void dismissDialog() {
		if (dialog != null) {
			// Allowing state loss lets this run after the host has saved its state, where a plain
			// dismiss would throw.
			dialog.dismissAllowingStateLoss();
			dialog = null;
		}
	}

	public static void dismiss() {
		dismissDialog();
	}

	/** 对话框的界面 */
	public static class DialogView extends DialogFragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// getDialog is null when the fragment is embedded as a plain view; the title feature
			// must be requested before content is set.
			if (getDialog() != null) {
				getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			View view = inflater.inflate(LayoutRes.paysdk_custom_dialog, container, false);
			Bundle args = getArguments();
			((TextView) view.findViewById(IdRes.dialog_content)).setText(args.getString("content"));
			Button left = (Button) view.findViewById(IdRes.dialog_left);
			Button right = (Button) view.findViewById(IdRes.dialog_right);
			String leftTxt = args.getString("leftTxt");
			// No left text hides the left button, which gives the single-button form.
			if (TextUtils.isEmpty(leftTxt)) {
				left.setVisibility(View.GONE);
			} else {
				left.setText(leftTxt);
				left.setOnClickListener(leftClickListener);
			}
			String rightTxt = args.getString("rightTxt");
			if (!TextUtils.isEmpty(rightTxt)) {
				right.setText(rightTxt);
			}
			// The right button always gets the current right listener; without right text it keeps
			// the layout's own label.
			right.setOnClickListener(rightClickListener);
			return view;
		}
	}
}

/*
 * Scales sizes designed for a 720 by 1280 portrait screen to the device and applies them to views;
 * it also hashes files and starts media scans. Widths and horizontal spacing scale by the shorter
 * screen side over 720, and heights and vertical spacing scale by the longer side over 1280, so
 * results do not change with rotation.
 */
package com.mivaro.mobile.businesshall.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.businesshall.SMBHApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class DisplayUtils {
	/**
	 *
	 * @param dimension
	 *            需要做适配的尺寸。分辨率1280*720
	 * @param orientation
	 *            0 横向；1 纵向
	 * @return 目标尺寸值
	 */
	public static int scaleDimension(int dimension, int orientation) {
		int width, height;
		// Sorting the sides makes width the shorter one and height the longer one, whatever the
		// current rotation.
		if (SMBHApplication.getScreenWidth() <= SMBHApplication.getScreenHeight()) {
			width = SMBHApplication.getScreenWidth();
			height = SMBHApplication.getScreenHeight();
		} else {
			width = SMBHApplication.getScreenHeight();
			height = SMBHApplication.getScreenWidth();
		}
		Integer result = null;
		int orientation_result = 0;
		// On a 1080 by 1920 screen with dimension 100, orientation 1 gives 1920*100/1280 = 150 and
		// orientation 0 gives 1080*100/720 = 150; integer division truncates, so tiny sizes can
		// become 0.
		if (orientation == 1) {
			orientation_result = (height * dimension) / 1280;
			result = orientation_result;
		} else if (orientation == 0) {

			orientation_result = (width * dimension) / 720;
			result = orientation_result;
		}
		// Any orientation other than 0 or 1 leaves result null, and unboxing it here throws
		// NullPointerException.
		return result;
	}

	/**
	 * Returns the hex MD5 of the file, or null if it cannot be opened or read, in which case the
	 * error is only printed.
	 */
	public static String computeFileMd5(String filepath) {
		String result = null;

		FileInputStream in = null;
		try {
			File file = new File(filepath);
			in = new FileInputStream(file);
			result = Md5Util.md5Hex(in);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 适配padding大小。分辨率 1280*720
	 *
	 * @param left
	 *            左边距
	 * @param right
	 *            右边距
	 * @param top
	 *            顶部距
	 * @param bottom
	 *            底部距
	 * @param view
	 *            需要设置的控件
	 */
	public static void setScaledPadding(int left, int right, int top,
			int bottom, View view) {
		int scaledLeft = DisplayUtils.scaleDimension(left, 0);
		int scaledRight = DisplayUtils.scaleDimension(right, 0);
		int scaledTop = DisplayUtils.scaleDimension(top, 1);
		int scaledBottom = DisplayUtils.scaleDimension(bottom, 1);
		// setPadding takes left, top, right, bottom, which differs from this method's left, right,
		// top, bottom parameter order.
		view.setPadding(scaledLeft, scaledTop, scaledRight, scaledBottom);
	}

	/**
	 * 对View大小进行适配。分辨率 1280*720
	 *
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param view
	 *            需要设置的View
	 */
	public static void setScaledSize(int width, int height, View view) {
		ViewGroup.LayoutParams layParams = view.getLayoutParams();
		if (layParams != null) {
			// Negative values are layout constants such as MATCH_PARENT and WRAP_CONTENT and pass
			// through unscaled; the existing params object is changed in place without calling
			// setLayoutParams.
			layParams.width = width < 0 ? width : DisplayUtils.scaleDimension(width, 0);
			layParams.height = height < 0 ? height : DisplayUtils.scaleDimension(height, 1);
		}
	}

	/**
	 * 通知扫描系统目录，保存多媒体文件
	 *
	 * @param context
	 * @param absoluteFilePath
	 */
	public static void scanMediaFile(Context context, String absoluteFilePath) {
		// A null MIME type array lets the scanner infer the type from the file extension.
		MediaScannerConnection.scanFile(context, new String[] {absoluteFilePath}, null, new MediaScanCallback());
	}


	/**
	 * 适配Margin大小。分辨率 1280*720
	 *
	 * @param left
	 *            左边距
	 * @param right
	 *            右边距
	 * @param top
	 *            顶部距
	 * @param  bottom
	 *            底部距
	 * @param view
	 *            需要设置的View
	 */
	public static void setScaledMargins(int left, int right, int top,
			int bottom, View view) {
		int scaledLeft = DisplayUtils.scaleDimension(left, 0);
		int scaledRight = DisplayUtils.scaleDimension(right, 0);
		int scaledTop = DisplayUtils.scaleDimension(top, 1);
		int scaledBottom = DisplayUtils.scaleDimension(bottom, 1);
		// The cast requires MarginLayoutParams from the view's parent, and any other params type
		// throws ClassCastException; setLayoutParams below re-applies them so the change is laid
		// out.
		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		p.leftMargin = scaledLeft;
		p.rightMargin = scaledRight;
		p.topMargin = scaledTop;
		p.bottomMargin = scaledBottom;
		view.setLayoutParams(p);
	}

}

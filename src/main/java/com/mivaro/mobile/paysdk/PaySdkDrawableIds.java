/*
 * Maps the on and off switch images onto the host application's drawable ids.
 */
package com.mivaro.mobile.paysdk;

import com.mivaro.mobile.businesshall.R;

/**
 * 开关图片资源
 */
public final class PaySdkDrawableIds {
	public static final int switch_on = R.drawable.switch_on;
	public static final int switch_off = R.drawable.switch_off;

	private PaySdkDrawableIds() {
	}
}

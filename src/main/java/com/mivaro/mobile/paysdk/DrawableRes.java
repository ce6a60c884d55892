/*
 * Exposes the host application's default bank icon drawable id to SDK code.
 */
package com.mivaro.mobile.paysdk;

import com.mivaro.mobile.businesshall.R;

/**
 * 图片资源
 */
public final class DrawableRes {
	public static final int default_bank_icon = R.drawable.default_bank_icon;

	private DrawableRes() {
	}
}

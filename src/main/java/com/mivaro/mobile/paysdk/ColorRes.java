/*
 * Maps the color names used by SDK code onto the host application's generated color resource ids,
 * so SDK classes refer to these constants instead of the host R class; the private constructor
 * stops instantiation.
 */
package com.mivaro.mobile.paysdk;

import com.mivaro.mobile.businesshall.R;

/**
 * 颜色资源
 */
public final class ColorRes {
	public static final int ENABLED = R.color.ENABLED;
	public static final int DISABLED = R.color.DISABLED;
	public static final int TEXT_COLOR = R.color.TEXT_COLOR;
	public static final int tab_checked = R.color.tab_checked;
	public static final int tab_unchecked = R.color.tab_unchecked;
	public static final int bank_name_text = R.color.bank_name_text;
	public static final int bank_title_background = R.color.bank_title_background;
	public static final int bank_title_highlight_text = R.color.bank_title_highlight_text;
	public static final int bank_title_text = R.color.bank_title_text;

	private ColorRes() {
	}
}

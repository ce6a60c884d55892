/*
 * Exposes the app's three bank array resource IDs as constants under the pay SDK package.
 */
package com.mivaro.mobile.paysdk;

import com.mivaro.mobile.businesshall.R;

/**
 * 数组资源: 银行按字母分组的组名
 */
public final class ArrayRes {
	public static final int bank_names = R.array.bank_names;
	public static final int bank_codes = R.array.bank_codes;
	public static final int BANK_CODES = R.array.BANK_CODES;

	private ArrayRes() {
	}
}

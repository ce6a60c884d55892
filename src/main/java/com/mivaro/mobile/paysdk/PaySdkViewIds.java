/*
 * Maps the debit card next-field view id onto the host application's generated id.
 */
package com.mivaro.mobile.paysdk;

import com.mivaro.mobile.businesshall.R;

/**
 * 控件id资源
 */
public final class PaySdkViewIds {
	public static final int debit_card_next_field = R.id.debit_card_next_field;

	private PaySdkViewIds() {
	}
}

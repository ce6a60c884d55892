package com.mivaro.mobile.paysdk.util;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

	@Test
	public void amountsAreFenShownAsYuan() {
		assertEquals("12.34", FormatUtils.formatAmount("1234"));
		assertEquals("0.05", FormatUtils.formatAmount("5"));
		assertEquals("0.00", FormatUtils.formatAmount(""));
	}

	@Test
	public void lastFourDigitsAndBundleDefaults() {
		assertEquals("0001", FormatUtils.getLastFourDigits("6222020000000001"));
		assertEquals("", FormatUtils.getLastFourDigits("123"));
		Bundle bundle = new Bundle();
		bundle.putString("cardNum", "622202");
		assertEquals("622202", FormatUtils.getBundleString(bundle, "cardNum", ""));
		assertEquals("", FormatUtils.getBundleString(bundle, "cardNo", ""));
	}
}

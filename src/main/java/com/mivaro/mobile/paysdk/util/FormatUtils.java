/*
 * Small formatting helpers for UI text: colouring a span of a string, reading a Bundle string with
 * a default, turning an amount in hundredths into a two-decimal string, and taking the last four
 * characters of a value.
 */
package com.mivaro.mobile.paysdk.util;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

public final class FormatUtils {
	public final static Spannable createColorSpan(int resId, String str,
			int start, int end) {
		Spannable spanText = new SpannableString(str);
		spanText.setSpan(new ForegroundColorSpan(
				ResourceUtils.getColor(resId)), start, end, 0);
		return spanText;
	}

	public static String getBundleString(Bundle data, String key, String defValue) {
		return data.getString(key) != null ? data.getString(key) : defValue;
	}

    /**
     * 数值除以100后格式化（#0.00 保留两位小数，不足补0）
     *
     * @param src
     *            源数据
     */
    public static String formatAmount(String src) {
        if (TextUtils.isEmpty(src)) {
            src = "0";
        }
        // For "12345" the value is 123.45 and prints as 123.45, while "5" prints as 0.05. Empty or
        // null input prints 0.00, and non-numeric text throws NumberFormatException.
        DecimalFormat numberFormat = new DecimalFormat("#0.00");
        return numberFormat.format(Double.valueOf(Double.valueOf(src) / 100));
    }

    public static String getLastFourDigits(String src) {
        if (TextUtils.isEmpty(src) || src.length() < 4) {
            return "";
        } else {
            return src.substring(src.length() - 4);
        }
    }
}

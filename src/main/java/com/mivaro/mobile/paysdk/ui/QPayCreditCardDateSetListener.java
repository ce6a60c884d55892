/*
 * Formats the date picked in the system DatePickerDialog as MM/yy and writes it into the credit
 * card fragment's expiry field; the day is ignored.
 */
package com.mivaro.mobile.paysdk.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 系统日期控件事件设置
 */

final class QPayCreditCardDateSetListener implements DatePickerDialog.OnDateSetListener {

    final QPayCreditCardFragment fragment;

    QPayCreditCardDateSetListener(QPayCreditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        String strYear = String.valueOf(year);
        // The picker's month is zero-based, so index 0 becomes "01" after padding and index 11
        // becomes "12".
        String strMonth = String.valueOf(month + 1);
        int yearLen = 2;

        if (strMonth.length() == 1) {
            strMonth = "0" + (month + 1);
        }

        int strYearLen = strYear.length();
        // Only the last two characters of the year string are kept, which requires the year to
        // have at least two digits.
        strYear = strYear.substring(strYearLen - yearLen, strYearLen);

        // 格式: MM/yy
        this.fragment.expiryDateText.setText(strMonth + "/" + strYear);
    }
}

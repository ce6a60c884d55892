/*
 * DatePickerDialog that hides one of its year, month and day spinners and formats its title to
 * match. The constructor fixes which field to hide (the day by default). show finds the DatePicker
 * in the built window and hides the matching spinner, and every date change reruns updateTitle on
 * the shared Calendar.
 */
package com.mivaro.mobile.paysdk.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public final class YearMonthDatePickerDialog extends DatePickerDialog {
    
    /**
     * Reused by every updateTitle call; only year, month and day are set, so its other fields keep
     * their values from creation.
     */
    private final Calendar calendar;
    private String language;
    /**
     * Chooses both the spinner hidden in show and the title format in updateTitle.
     */
    private int dateFormatMode;
    
    public YearMonthDatePickerDialog(Context context,
            OnDateSetListener callBack, int year, int monthOfYear,
            int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        calendar = Calendar.getInstance();
        
        language = Locale.getDefault().getLanguage();
        
        //要隐藏的日期字段：0 年 1 月 2 日
        dateFormatMode = 2;
        
        // English locales order the spinners month, day, year: below Honeycomb, where the value is
        // the index of the child to hide, it is rotated (0→2, 1→0, 2→1).
        if (language.equals(Locale.ENGLISH.getLanguage())
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // With the default 2 this gives 1, the index of the day spinner in that month, day,
            // year order.
            switch (dateFormatMode) {
            case 0:
                dateFormatMode = 2;
                break;
            case 1:
                dateFormatMode = 0;
                break;
            case 2:
                dateFormatMode = 1;
                break;
            }
        }
        
        // Called here so the title matches the starting date before any change is made.
        updateTitle(year, monthOfYear, dayOfMonth);
    }
    
    /**
     * Depth-first search that returns the first DatePicker found, or null for a null group or when
     * none exists.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }
    
    private void updateTitle(int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        
        // Mode 0 drops the year, and mode 2 shows the year and month without the day. Any other
        // mode shows the full date with abbreviated weekday and month.
        setTitle(dateFormatMode == 0 ? DateUtils.formatDateTime(getContext(),
                calendar.getTimeInMillis(), DateUtils.FORMAT_NO_YEAR)
                : (dateFormatMode == 2 ? DateUtils
                .formatDateTime(getContext(), calendar.getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY)
                : DateUtils.formatDateTime(getContext(),
                        calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_SHOW_WEEKDAY
                                | DateUtils.FORMAT_ABBREV_MONTH
                                | DateUtils.FORMAT_ABBREV_WEEKDAY)));
    }
    
    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // super runs first, so the title set here is the last one applied.
        super.onDateChanged(view, year, month, day);
        updateTitle(year, month, day);
    }
    
    @Override
    public void show() {
        // The window's views exist only after super.show, so the search comes after it; a null
        // result leaves every spinner visible.
        super.show();
        DatePicker picker = findDatePicker((ViewGroup) getWindow()
                .getDecorView());
        if (picker != null) {
        	// From Honeycomb on, spinners are identified by their value range; below it, the child
        	// at index dateFormatMode of the picker's first child is hidden directly.
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Expects the spinners two levels down. Children there that are not NumberPickers
                // (the header of the calendar mode, the default from Lollipop on) are skipped.
                ViewGroup group = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0);
                NumberPicker numberPicker = null;
                int maxValue=0;
                String str = null;
                // Spinners are told apart by their maximum. More than two digits, such as 2100,
                // marks the year; up to 12 marks the month; anything else, such as 31, is the day,
                // hidden in mode 2.
                for (int i = 0, j = group.getChildCount(); i < j; i++) {
                    if (!(group.getChildAt(i) instanceof NumberPicker)) {
                        continue;
                    }
                    numberPicker = (NumberPicker) group.getChildAt(i);
                    maxValue = numberPicker.getMaxValue();
                    str = String.valueOf(maxValue);
                    if (str.length() > 2) {//大于2位，为年
                        if (dateFormatMode == 0) {
                            numberPicker.setVisibility(View.GONE);
                        }
                    }else if(maxValue <= 12){//小于12为月
                    	if(dateFormatMode == 1){
                    		numberPicker.setVisibility(View.GONE);
                    	}
                    }else{//日
                      	if(dateFormatMode == 2){
                    		numberPicker.setVisibility(View.GONE);
                    	}
                    }
                }
            } else {
                ((ViewGroup) picker.getChildAt(0)).getChildAt(dateFormatMode)
                        .setVisibility(View.GONE);
            }
        }
    }
    
}

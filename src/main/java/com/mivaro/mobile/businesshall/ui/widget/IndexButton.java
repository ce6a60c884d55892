/*
 * Button whose background image shows one of the CheckedState values, from unchecked through the
 * fifth checked style. setState is the only way this class changes the look, and both constructors
 * start it unchecked.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.mivaro.mobile.businesshall.R;

/**
 * 说明：页码指示器
 */
public class IndexButton extends Button {

    public IndexButton(Context context) {
        super(context);
        setState(CheckedState.UNCHECKED);
    }

    public IndexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(CheckedState.UNCHECKED);
    }

    /**
     * The field initializer runs before the constructor bodies, so the setState call in them sees
     * a non-null old state.
     */
    private CheckedState state = CheckedState.UNCHECKED;

    private ViewMarker listener;

    public final CheckedState getState() {
        return state;
    }

    public final void setState(CheckedState state) {
        // Falls back to the unchecked image for any state not listed below.
        int resId = R.drawable.btn_uncheck;
        CheckedState oldState = this.state;
        this.state = state;
        switch (this.state) {
            case UNCHECKED:
                resId = R.drawable.btn_uncheck;
                break;
            case CHECKED_ONE:
                resId = R.drawable.btn_checked_one;
                break;
            case CHECKED_TWO:
                resId = R.drawable.btn_checked_two;
                break;
            case CHECKED_THREE:
                resId = R.drawable.btn_checked_three;
                break;
            case CHECKED_FOUR:
                resId = R.drawable.btn_checked_four;
                break;
            case CHECKED_FIVE:
                resId = R.drawable.btn_checked_five;
                break;
            default:
                break;
        }
        setBackgroundResource(resId);
        if (listener != null) {
            ViewMarker currentListener = listener;
        }
    }

}

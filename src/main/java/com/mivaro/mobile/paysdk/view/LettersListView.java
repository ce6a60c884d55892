/*
 * Vertical index bar that draws the bank_names strings in equal rows and reports touches by row.
 * onDraw colours the row held in choose, while onTouchEvent maps the touch to a row, updates
 * choose, notifies the listener and redraws.
 */
package com.mivaro.mobile.paysdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.paysdk.ArrayRes;

/**
 * 竖排的字母索引条
 */
public class LettersListView extends View {
	private OnTouchingLetterChangedListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The selected row, or -1 when no touch is in progress.
	 */
	private int choose = -1;
	/** 字母与银行列表的分组名相同 */
	private final String[] letters = getResources().getStringArray(ArrayRes.bank_names);

	public LettersListView(Context context) {
		super(context);
	}

	public LettersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLetterSelectedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Row height in pixels; for example, 540 px over 27 entries gives 20 px rows and 14 px
		// text, and text never goes below 10.
		int height = getHeight() / letters.length;
		paint.setTextSize(Math.max(10, height * 0.7f));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			float x = (getWidth() - paint.measureText(letters[i])) / 2;
			canvas.drawText(letters[i], x, height * (i + 1) - height * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Y is scaled to a row: at y 250 in a 540 px view with 27 entries, 250 / 540 * 27 = 12.5,
		// which becomes row 12, and values outside the rows are clamped.
		int index = getHeight() <= 0 ? 0 : (int) (event.getY() / getHeight() * letters.length);
		index = Math.max(0, Math.min(letters.length - 1, index));
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (listener != null) {
				listener.onTouchingLetterChanged("", event);
			}
		} else if (index != choose) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(letters[index], event);
			}
		}
		invalidate();
		return true;
	}
}

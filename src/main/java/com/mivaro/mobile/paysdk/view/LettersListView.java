package com.mivaro.mobile.paysdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的字母索引条
 */
public class LettersListView extends View {
	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int choose = -1;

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
		int height = getHeight() / LETTERS.length;
		paint.setTextSize(Math.max(10, height * 0.7f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			canvas.drawText(LETTERS[i], x, height * (i + 1) - height * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int index = getHeight() <= 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (listener != null) {
				listener.onTouchingLetterChanged("", event);
			}
		} else if (index != choose) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index], event);
			}
		}
		invalidate();
		return true;
	}
}

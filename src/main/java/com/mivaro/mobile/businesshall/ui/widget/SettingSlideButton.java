/*
 * On/off switch drawn as a thumb bitmap over a track bitmap. It toggles when the thumb is dragged
 * past the middle of its travel or when the view is tapped. onTouchEvent tracks the drag distance
 * in offset, and onDraw places the thumb from offset and checked. Both the drag path and onClick
 * flip checked, reload the thumb bitmap and notify the OnToggleListener. SlideTouchListener is
 * installed as the touch listener but leaves every event to onTouchEvent.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.businesshall.R;

public class SettingSlideButton extends View implements View.OnClickListener {
    private boolean checked;
    private Bitmap stateBitmap;
    private int trackWidth;
    private int trackHeight;
    private Bitmap backgroundBitmap;
    private int downX;
    private int moveX;
    /**
     * Horizontal drag measured from the thumb's resting end. It is non-negative while the thumb
     * rests left and non-positive while it rests right, and it is limited to the travel trackWidth
     * - 2*margin - thumbWidth.
     */
    private int offset = 0;
    private int thumbWidth;
    /**
     * Gap that centres the thumb vertically and also serves as the horizontal inset. Example: a 40
     * px high track and a 30 px thumb give a margin of 5.
     */
    private int margin;
    private OnToggleListener listener;

    /**
     * Set when a drag pushes toward the end the thumb already holds, so that release is swallowed
     * instead of being treated as a tap.
     */
    private boolean dragged = false;

    public SettingSlideButton(Context context) {
        this(context, null);
        init();
    }

    public SettingSlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public SettingSlideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        updateStateBitmap();
        backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.slide_background);

        // The thumb width is read once here; later bitmap swaps do not update it.
        thumbWidth = stateBitmap.getWidth();
        trackWidth = backgroundBitmap.getWidth();
        trackHeight = backgroundBitmap.getHeight();

        margin = (trackHeight - thumbWidth) / 2;

        setOnClickListener(this);
        setOnTouchListener(new SlideTouchListener(this));
    }

    private void updateStateBitmap() {
        if (checked) {
            stateBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.switch_background_on);
        } else {
            stateBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.switch_background_off);
        }
    }

    /**
     * Only sets the on state and its bitmap; the listener is not called and no redraw is
     * requested.
     */
    public final void setChecked() {
        checked = true;
        updateStateBitmap();
    }

    public final void setCheckChangeListener(OnToggleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, null);
        // Unchecked with offset >= 0 draws from the left end, and checked with offset <= 0 draws
        // from the right end. Example: track 100, thumb 30, margin 5, checked, offset -20 puts the
        // thumb at x 45.
        if (offset >= 0 && (offset != 0 || !checked)) {
            if (offset > 0 || (offset == 0 && !checked)) {
                canvas.drawBitmap(stateBitmap, margin + offset, margin, null);
            }
        } else {
            canvas.drawBitmap(stateBitmap, (trackWidth - thumbWidth) - margin + offset, margin, null);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is always exactly the size of the track bitmap, whatever the parent offers.
        setMeasuredDimension(trackWidth, trackHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        switch (event.getAction()) {
            default:
                invalidate();
                handled = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag returns the thumb to its resting end.
                offset = 0;
                invalidate();
                handled = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                // Each gesture starts undragged, so an earlier drag cannot swallow this tap.
                dragged = false;
                invalidate();
                handled = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                offset = moveX - downX;
                // A drag toward the end the thumb already holds is pinned at zero.
                if ((checked && offset > 0) || (!checked && offset < 0)) {
                    dragged = true;
                    offset = 0;
                }
                // Example: track 100, thumb 30 and margin 5 give a travel of 60, so offset is held
                // within -60..60.
                if (Math.abs(offset) > (trackWidth - margin * 2 - thumbWidth)) {
                    offset = offset > 0 ? (trackWidth - margin * 2 - thumbWidth)
                            : (-(trackWidth - margin * 2 - thumbWidth));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // in this case, you can move this button to its original
                // position
                if (Math.abs(offset) > 0
                        && Math.abs(offset) < (trackWidth - margin * 2 - thumbWidth) / 2) {
                    offset = 0;
                    invalidate();
                }
                // in this case, the button snaps to the other end
                // and changes state
                else if (Math.abs(offset) > (trackWidth - margin * 2 - thumbWidth) / 2
                        && Math.abs(offset) <= (trackWidth - margin * 2 - thumbWidth)) {
                    offset = offset > 0 ? (trackWidth - margin * 2 - thumbWidth)
                            : (-(trackWidth - margin * 2 - thumbWidth));
                    checked = !checked;
                    updateStateBitmap();
                    if (listener != null) {
                        listener.onToggled(checked);
                    }
                    invalidate();
                    offset = 0;
                } else if (offset == 0 && dragged) {
                    offset = 0;
                    dragged = false;
                } else {
                    // Reached when there was no drag or the drag was exactly half the travel. The
                    // base class then handles UP and fires onClick, which toggles. Example: travel
                    // 60 with offset 30 lands here.
                    handled = super.onTouchEvent(event);
                }
                break;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        // Clearing offset makes the thumb draw at the resting end of the new state.
        offset = 0;
        checked = !checked;
        updateStateBitmap();
        if (listener != null) {
            listener.onToggled(checked);
        }
        invalidate();
    }
}

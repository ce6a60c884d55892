/*
 * Lays out children evenly around a circle whose center is the layout's center, with a settable
 * radius. init hides every child, leaving it to other code to make them visible again; setRadius
 * relayouts. onMeasure sizes the layout from the radius and the largest child, and onLayout places
 * each child's center on the circle.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: 圆形布局，子控件均匀排在以布局中心为圆心的圆上，第一个在正上方，顺时针排列
 */
public class CircleLayout extends ViewGroup {

    /** 半径(px)，子控件中心到布局中心的距离 */
    private int radius;

    public CircleLayout(Context context) {
        super(context);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化：子控件在动画开始前不可见
     */
    public final void init() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }

    public final void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with no limits, so each keeps its natural size whatever the size
        // of the parent.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int childSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childSize = Math.max(childSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // The circle of centers needs 2·radius, plus room for half of the largest child on each
        // side, for example radius 100 and a 40 px child give 240 before padding.
        int size = 2 * radius + childSize;
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The center is taken from the layout's own width and height, in the parent-relative
        // coordinates that child.layout expects.
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Subtracting π/2 puts child 0 at the top, and because screen y grows downward, larger
            // angles go clockwise. Example with 4 children, radius 100 and center (120,120): child
            // 1 has angle 0 and is centered at (220,120).
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            int x = centerX + (int) Math.round(radius * Math.cos(angle));
            int y = centerY + (int) Math.round(radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The child is centered on (x, y) at its measured size.
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }
}

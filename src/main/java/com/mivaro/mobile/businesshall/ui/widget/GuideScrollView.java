/*
 * Turns a vertical ScrollView into a pager: each child of its single content ViewGroup is a page,
 * and releasing a touch snaps to a page top. onMeasure records the page tops, onTouchEvent turns a
 * vertical swipe into a page change, and nextPage and previousPage make the same moves from code.
 * Every change or snap reports the current page index to pageListener.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;

public class GuideScrollView extends ScrollView {
    private int pageCount = 0;
    private View contentView = null;
    private int downY = 0;
    private int currentPage = 0;
    /**
     * Tops of pages with non-zero height, in child order, indexed by currentPage when scrolling.
     */
    private ArrayList<Integer> pageOffsets = new ArrayList<Integer>();
    /**
     * Receives the page index after each move; it may be null.
     */
    public ValueSelectListener pageListener;
    /**
     * When true, onTouchEvent returns false without touching any state, so the view neither
     * scrolls nor pages.
     */
    private boolean scrollDisabled = false;

    public GuideScrollView(Context context) {
        super(context);
        this.setHorizontalScrollBarEnabled(false);
    }

    public GuideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setHorizontalScrollBarEnabled(false);
    }

    public GuideScrollView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        this.setHorizontalScrollBarEnabled(false);
    }

    private void scrollToNextPage() {
        // Stops at the last page. Example: with 3 pages, currentPage 2 stays 2 and nothing is
        // reported.
        if (currentPage < pageCount - 1) {
            currentPage++;
            smoothScrollTo(0, pageOffsets.get(currentPage));
            if (pageListener != null) {
                pageListener.onValueSelected(currentPage);
            }
        }
    }

    private void scrollToPreviousPage() {
        // Stops at the first page, so the index never goes below 0.
        if (currentPage > 0) {
            currentPage--;
            smoothScrollTo(0, pageOffsets.get(currentPage));
            if (pageListener != null) {
                pageListener.onValueSelected(currentPage);
            }
        }
    }

    public final void nextPage() {
        scrollToNextPage();
    }

    public final void setPageListener(ValueSelectListener listener) {
        this.pageListener = listener;
    }

    public final void setScrollDisabled(boolean disabled) {
        this.scrollDisabled = disabled;
    }

    public final void previousPage() {
        scrollToPreviousPage();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        contentView = this.getChildAt(0);
        if (contentView != null) {
            // The content child is cast to ViewGroup; its direct children are the pages.
            pageCount = ((ViewGroup) contentView).getChildCount();
            // Refilled on every pass, so only the latest layout's tops are kept.
            pageOffsets.clear();
            for (int i = 0; i < pageCount; i++) {
                // getHeight and getTop reflect the previous layout, so pages that are not laid out
                // yet are left out.
                if (((ViewGroup) contentView).getChildAt(i).getHeight() > 0) {
                    pageOffsets.add(((ViewGroup) contentView).getChildAt(i).getTop());
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (!scrollDisabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the starting Y is recorded here; the decision waits for ACTION_UP.
                    downY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A vertical travel of more than 100 px counts as a swipe. Example: down at
                    // 500 and up at 350 gives -150, which moves to the next page; up at 650 gives
                    // +150, which moves to the previous page.
                    if(Math.abs(ev.getY() - downY) > 100) {
                        if (ev.getY() - downY > 0) {
                            scrollToPreviousPage();
                        } else {
                            scrollToNextPage();
                        }
                    } else if (currentPage < pageOffsets.size()) {
                        // Before the pages have been laid out there is no top to snap to.
                        smoothScrollTo(0, pageOffsets.get(currentPage));
                        if (pageListener != null) {
                            pageListener.onValueSelected(currentPage);
                        }
                    }
                    // ScrollView never sees this UP, so it cannot start its own fling after the
                    // snap.
                    return true;
            }

            // Other actions, including moves, are passed on, so ScrollView still scrolls under the
            // finger.
            handled = super.onTouchEvent(ev);
        }
        return handled;
    }
}

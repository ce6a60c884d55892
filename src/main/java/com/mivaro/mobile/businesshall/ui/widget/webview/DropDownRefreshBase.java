/*
 * Vertical LinearLayout holding a content view made by the subclass and, in modes 1 and 3, a
 * refresh header above it that negative top padding hides. onInterceptTouchEvent claims a downward
 * drag that starts at the content's top. onTouchEvent then scrolls the layout by half the drag and
 * switches the header between pull and release states. A release past the header height starts a
 * refresh; otherwise SmoothScroller animates back to 0, and reset ends a refresh the same way.
 */
package com.mivaro.mobile.businesshall.ui.widget.webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivaro.mobile.businesshall.StyleAttrs;

public abstract class DropDownRefreshBase<T extends View> extends LinearLayout
{
    private float downY;
    private float downX;
    private GestureDetector gestureDetector = null;
    private float lastTouchY;
    /**
     * Set when onInterceptTouchEvent claims a drag and cleared on up or cancel; onTouchEvent acts
     * on moves and releases only while it is true.
     */
    private boolean isPulling = false;
    // 0 idle, 1 release to refresh, 2 and 3 refreshing
    private int state = 0;
    /**
     * Built only in modes 1 and 3, so it stays null in mode 2.
     */
    private RefreshHeaderView headerView;
    // 1 pull from top, 2 pull from bottom, 3 both
    private int mode = 1;
    public T contentView;
    /**
     * Measured header height: the hidden padding, the drag offset past which a release refreshes,
     * and the scroll held while refreshing. It stays 0 in mode 2.
     */
    private int headerHeight;
    private int touchSlop;
    /**
     * 1 for a pull from the top, 2 for one from the bottom; in mode 3 it is chosen when a pull
     * starts.
     */
    private int pullDirection;
    private SmoothScroller scroller;
    private OnRefreshListener refreshListener;
    /**
     * While true, a refreshing layout swallows every touch, so the page cannot be scrolled under
     * the header.
     */
    private boolean pullEnabled = true;
    private boolean enabled = true;
    private final Handler handler = new Handler();

    public DropDownRefreshBase(Context context)
    {
        super(context);
        init(context, null);
    }

    public DropDownRefreshBase(Context context, int mode)
    {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public DropDownRefreshBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    private void smoothScrollTo(int y)
    {
        if (this.scroller != null)
            this.scroller.cancel();
        int i = getScrollY();
        if (i != y)
        {
            this.scroller = new SmoothScroller(this, this.handler, i, y);
            this.handler.post(this.scroller);
        }
    }

    /**
     * Order matters: the content view must exist before attributes set its background, and the
     * header must be measured before its height becomes padding. A mode in the attributes at index
     * 3 overrides the one passed to the constructor.
     */
    private void init(Context context, AttributeSet attrs)
    {
        setOrientation(LinearLayout.VERTICAL);
        this.touchSlop = ViewConfiguration.getTouchSlop();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.DROP_DOWN_REFRESH_ATTRS);
        if (typedArray.hasValue(3))
            this.mode = typedArray.getInteger(3, 1);
        this.contentView = createContentView(context, attrs);
        addView(this.contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        if ((this.mode == 1) || (this.mode == 3))
        {
            this.headerView = new RefreshHeaderView(context, "释放更新", "下拉刷新", "努力加载中...");
            addView(this.headerView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Measured by hand because no layout pass has run yet and the padding needs the height
            // now.
            measureView(this.headerView);
            this.headerHeight = this.headerView.getMeasuredHeight();
        }
        if (typedArray.hasValue(2))
        {
            int textColor = typedArray.getColor(2, Color.BLACK);
            if (this.headerView != null)
                this.headerView.setHeaderTextColor(textColor);
        }
        if (typedArray.hasValue(1))
            setBackgroundResource(typedArray.getResourceId(1, -1));
        if (typedArray.hasValue(0))
            this.contentView.setBackgroundResource(typedArray.getResourceId(0, -1));
        typedArray.recycle();
        switch (this.mode)
        {
        default:
            // Negative top padding hides the header above the visible area, and scrolling to a
            // negative y reveals it: with a 60 px header the padding is -60, and scrollY -60 shows
            // the header fully.
            setPadding(0, -this.headerHeight, 0, 0);
            break;
        case 3:
            setPadding(0, -this.headerHeight, 0, -this.headerHeight);
            break;
        case 2:
            setPadding(0, 0, 0, -this.headerHeight);
            break;
        }
        if (this.mode != 3)
            this.pullDirection = this.mode;
    }

    private boolean isRefreshing()
    {
        return (this.state == 2) || (this.state == 3);
    }

    private void measureView(View view)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int i = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int j = layoutParams.height;
        int k;
        if (j > 0)
            k = View.MeasureSpec.makeMeasureSpec(j, View.MeasureSpec.EXACTLY);
        else
            k = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(i, k);
    }

    /**
     * Called from init during the base constructor, before subclass field initializers have run,
     * so implementations must not rely on their own fields.
     */
    protected abstract T createContentView(Context context, AttributeSet attrs);

    protected final void scrollToY(int y)
    {
        scrollTo(0, y);
    }

    public final void setOnRefreshListener(OnRefreshListener listener)
    {
        this.refreshListener = listener;
    }

    protected abstract boolean isReadyForPull();

    public final T getContentView()
    {
        return this.contentView;
    }

    /**
     * Ends a refresh: any non-idle state goes back to 0 with the pull text restored and the scroll
     * animated to 0, and an idle layout is left untouched.
     */
    public final void reset()
    {
        if (this.state != 0)
        {
            this.state = 0;
            this.isPulling = false;
            if (this.headerView != null)
                this.headerView.showPullDown();
            smoothScrollTo(0);
        }
    }

    /**
     * Modes 1 and 3 let a pull begin, and only when the content reports it is at its top.
     */
    private boolean canStartPull()
    {
        boolean ready;
        switch (this.mode)
        {
        case 1:
        case 3:
            ready = isReadyForPull();
            break;
        default:
            ready = false;
            break;
        }
        return ready;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        boolean intercept = false;
        if (this.gestureDetector != null)
            this.gestureDetector.onTouchEvent(event);
        if (this.enabled)
        {
            // During a refresh every event is claimed, so the content gets no touches until reset.
            if ((isRefreshing()) && (this.pullEnabled))
            {
                intercept = true;
            }
            else
            {
                int i = event.getAction();
                // 3 is cancel and 1 is up; both end a pull, and the gesture is not claimed.
                if ((i != 3) && (i != 1))
                {
                    if ((i != 0) && (this.isPulling))
                    {
                        intercept = true;
                    }
                    else
                    {
                        switch (i)
                        {
                        case 0:
                            if (canStartPull())
                            {
                                this.lastTouchY = (this.downY = event.getY());
                                this.downX = event.getX();
                                this.isPulling = false;
                            }
                            break;
                        case 2:
                            if (canStartPull())
                            {
                                float y = event.getY();
                                float dy = y - this.lastTouchY;
                                float absDy = Math.abs(dy);
                                float absDx = Math.abs(event.getX() - this.downX);
                                // A pull starts only for a downward drag beyond the touch slop
                                // that is more vertical than horizontal, with the content still at
                                // its top. With a slop of 8, moving 12 px down and 3 px sideways
                                // starts it, while 12 down and 20 sideways does not.
                                if ((absDy > this.touchSlop) && (absDy > absDx) && ((this.mode == 1) || (this.mode == 3)) && (dy >= 1.0E-004F) && (isReadyForPull()))
                                {
                                    this.lastTouchY = y;
                                    this.isPulling = true;
                                    if (this.mode == 3)
                                        this.pullDirection = 1;
                                }
                            }
                            break;
                        default:
                            break;
                        }
                        intercept = this.isPulling;
                    }
                }
                else
                {
                    this.isPulling = false;
                }
            }
        }
        return intercept;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        if (!this.enabled)
            return false;
        if ((isRefreshing()) && (this.pullEnabled))
            return true;
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && (event.getEdgeFlags() != 0))
            return false;
        switch (event.getAction())
        {
        case 0:
            if (canStartPull())
            {
                this.lastTouchY = (this.downY = event.getY());
                return true;
            }
            break;
        case 1:
        case 3:
            if (this.isPulling)
            {
                this.isPulling = false;
                // A refresh starts only if the drag ended past the header height (state 1) and a
                // listener is set; otherwise the layout springs back to 0.
                if ((this.state == 1) && (this.refreshListener != null))
                {
                    this.state = 2;
                    if (this.headerView != null)
                        this.headerView.showRefreshing();
                    // Holds the header fully visible, at -headerHeight for a top pull and
                    // +headerHeight for a bottom one, until reset scrolls back.
                    smoothScrollTo(this.pullDirection == 1 ? -this.headerHeight : this.headerHeight);
                    this.refreshListener.onRefresh();
                }
                else
                {
                    smoothScrollTo(0);
                }
                return true;
            }
            break;
        case 2:
            if (this.isPulling)
            {
                this.lastTouchY = event.getY();
                getScrollY();
                int i;
                // The offset is half the finger travel from the down point, clamped to one side.
                // For a top pull from y 100 to y 260, min(-160, 0) / 2 = -80 scrolls the content
                // 80 px down; moving above the start gives 0.
                switch (this.pullDirection)
                {
                case 2:
                    i = Math.round(Math.max(this.downY - this.lastTouchY, 0.0F) / 2.0F);
                    break;
                default:
                    i = Math.round(Math.min(this.downY - this.lastTouchY, 0.0F) / 2.0F);
                    break;
                }
                scrollTo(0, i);
                if (i != 0)
                {
                    // Crossing the header height switches state both ways: with a 60 px header,
                    // offset -61 enters release state 1, and returning to -60 drops back to 0.
                    if ((this.state == 0) && (this.headerHeight < Math.abs(i)))
                    {
                        this.state = 1;
                        if (this.pullDirection == 1)
                            this.headerView.showReleaseState();
                    }
                    else if ((this.state == 1) && (this.headerHeight >= Math.abs(i)))
                    {
                        this.state = 0;
                        if (this.pullDirection == 1)
                            this.headerView.showIdle();
                    }
                }
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public void setLongClickable(boolean longClickable)
    {
        // Only the content view changes; the layout's own long-click flag stays as it was.
        this.contentView.setLongClickable(longClickable);
    }
}

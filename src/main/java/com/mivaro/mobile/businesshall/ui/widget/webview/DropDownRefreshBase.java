package com.mivaro.mobile.businesshall.ui.widget.webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivaro.mobile.businesshall.StyleAttrs;

/**
 * Vertical layout with an optional refresh header above a content view from the subclass. Negative
 * top padding equal to the header height hides the header, and scrolling this layout to a negative
 * Y reveals it.
 */
public abstract class DropDownRefreshBase<T extends View> extends LinearLayout
{
    private float downY;
    private float downX;
    private GestureDetector gestureDetector = null;
    private float lastTouchY;
    private boolean isPulling = false;
    // 0 idle, 1 release to refresh, 2 and 3 refreshing
    private int state = 0;
    private RefreshHeaderView headerView;
    // 1 pull from top, 2 pull from bottom, 3 both
    private int mode = 1;
    public T contentView;
    /**
     * Measured once in init. It stays 0 in mode 2, where no header is created.
     */
    private int headerHeight;
    private int touchSlop;
    /**
     * 1 for a pull from the top, 2 for a pull from the bottom. In mode 3 it stays 0 until a top
     * pull sets it to 1.
     */
    private int pullDirection;
    private SmoothScroller scroller;
    private OnRefreshListener refreshListener;
    private boolean pullEnabled = true;
    private boolean enabled = true;
    /**
     * Handler on the constructing thread's looper, driving the SmoothScroller frames.
     */
    private final Handler handler = new Handler();
    private String tag = "PullToRefreshBase";

    public DropDownRefreshBase(Context paramContext)
    {
        super(paramContext);
        init(paramContext, null);
    }

    /**
     * mode is set before init reads it. This constructor passes no attributes, so no mode
     * attribute can override it.
     */
    public DropDownRefreshBase(Context paramContext, int paramInt)
    {
        super(paramContext);
        this.mode = paramInt;
        init(paramContext, null);
    }

    public DropDownRefreshBase(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        init(paramContext, paramAttributeSet);
    }

    /**
     * Any running animation is cancelled first, so two scrollers never drive scrollY at once. No
     * scroller starts when the view is already at the target.
     */
    private void smoothScrollTo(int paramInt)
    {
        if (this.scroller != null)
            this.scroller.cancel();
        int i = getScrollY();
        if (i != paramInt)
        {
            this.scroller = new SmoothScroller(this, this.handler, i, paramInt);
            this.handler.post(this.scroller);
        }
    }

    private void init(Context paramContext, AttributeSet paramAttributeSet)
    {
        setOrientation(LinearLayout.VERTICAL);
        this.touchSlop = ViewConfiguration.getTouchSlop();
        // Attribute indexes: 0 content background, 1 own background, 2 header text color, 3 mode.
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, StyleAttrs.DROP_DOWN_REFRESH_ATTRS);
        if (localTypedArray.hasValue(3))
            this.mode = localTypedArray.getInteger(3, 1);
        this.contentView = createContentView(paramContext, paramAttributeSet);
        // Height 0 with weight 1 makes the content fill whatever space the header leaves.
        addView(this.contentView, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        if ((this.mode == 1) || (this.mode == 3))
        {
            this.headerView = new RefreshHeaderView(paramContext, "释放更新", "下拉刷新", "努力加载中...");
            // Index 0 puts the header above the content.
            addView(this.headerView, 0, new LinearLayout.LayoutParams(-1, -2));
            // The header is not laid out yet, so it is measured by hand to get the height used for
            // the padding below.
            measureView(this.headerView);
            this.headerHeight = this.headerView.getMeasuredHeight();
        }
        if (localTypedArray.hasValue(2))
        {
            int k = localTypedArray.getColor(2, -16777216);
            if (this.headerView != null)
                this.headerView.setHeaderTextColor(k);
        }
        if (localTypedArray.hasValue(1))
            setBackgroundResource(localTypedArray.getResourceId(1, -1));
        if (localTypedArray.hasValue(0))
            this.contentView.setBackgroundResource(localTypedArray.getResourceId(0, -1));
        localTypedArray.recycle();
        // Negative padding pushes the header out of view. For example, a 60px header gives top
        // padding -60, and scrolling to -60 shows it fully.
        switch (this.mode)
        {
        default:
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

    /**
     * States 2 and 3 both count as refreshing. Only reset returns the state to 0.
     */
    private boolean isRefreshing()
    {
        return (this.state == 2) || (this.state == 3);
    }

    private void measureView(View paramView)
    {
        ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
        if (localLayoutParams == null)
            localLayoutParams = new ViewGroup.LayoutParams(-1, -2);
        int i = ViewGroup.getChildMeasureSpec(0, 0, localLayoutParams.width);
        int j = localLayoutParams.height;
        int k;
        // A positive fixed height is measured exactly. Otherwise the height is unconstrained, so
        // the header takes its natural height.
        if (j > 0)
            k = View.MeasureSpec.makeMeasureSpec(j, 1073741824);
        else
            k = View.MeasureSpec.makeMeasureSpec(0, 0);
        paramView.measure(i, k);
    }

    protected abstract T createContentView(Context paramContext, AttributeSet paramAttributeSet);

    protected final void scrollToY(int paramInt)
    {
        scrollTo(0, paramInt);
    }

    public final void setOnRefreshListener(OnRefreshListener paramOnRefreshListener)
    {
        this.refreshListener = paramOnRefreshListener;
    }

    protected abstract boolean isReadyForPull();

    public final T getContentView()
    {
        return this.contentView;
    }

    /**
     * Returns to idle and scrolls the header away. It does nothing when already idle, so repeated
     * calls are harmless.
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
    public final boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
    {
        boolean flag1 = false;
        if (this.gestureDetector != null)
            this.gestureDetector.onTouchEvent(paramMotionEvent);
        if (this.enabled)
        {
            // While refreshing, every event is intercepted and consumed, so the content cannot be
            // touched until reset.
            if ((isRefreshing()) && (this.pullEnabled))
            {
                flag1 = true;
            }
            else
            {
                int i = paramMotionEvent.getAction();
                // Up (1) and cancel (3) end any pull and are never intercepted.
                if ((i != 3) && (i != 1))
                {
                    // Once a pull is under way, every following move is taken over.
                    if ((i != 0) && (this.isPulling))
                    {
                        flag1 = true;
                    }
                    else
                    {
                        switch (i)
                        {
                        case 0:
                            if (canStartPull())
                            {
                                this.lastTouchY = (this.downY = paramMotionEvent.getY());
                                this.downX = paramMotionEvent.getX();
                                this.isPulling = false;
                            }
                            break;
                        case 2:
                            if (canStartPull())
                            {
                                float f1 = paramMotionEvent.getY();
                                float f2 = f1 - this.lastTouchY;
                                float f3 = Math.abs(f2);
                                float f4 = Math.abs(paramMotionEvent.getX() - this.downX);
                                // A pull starts only when the vertical travel exceeds both the
                                // touch slop and the horizontal travel, and the finger moves down.
                                // With slop 8, dy 12 and dx 5 start a pull; dy -12 does not.
                                if ((f3 > this.touchSlop) && (f3 > f4) && ((this.mode == 1) || (this.mode == 3)) && (f2 >= 1.0E-004F) && (isReadyForPull()))
                                {
                                    this.lastTouchY = f1;
                                    this.isPulling = true;
                                    if (this.mode == 3)
                                        this.pullDirection = 1;
                                }
                            }
                            break;
                        default:
                            break;
                        }
                        // Returning true hands the rest of the gesture to onTouchEvent.
                        flag1 = this.isPulling;
                    }
                }
                else
                {
                    this.isPulling = false;
                }
            }
        }
        return flag1;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        if (!this.enabled)
            return false;
        if ((isRefreshing()) && (this.pullEnabled))
            return true;
        // A down event that begins on a screen edge is ignored.
        if ((paramMotionEvent.getAction() == 0) && (paramMotionEvent.getEdgeFlags() != 0))
            return false;
        switch (paramMotionEvent.getAction())
        {
        case 0:
            if (canStartPull())
            {
                this.lastTouchY = (this.downY = paramMotionEvent.getY());
                return true;
            }
            break;
        case 1:
        case 3:
            if (this.isPulling)
            {
                this.isPulling = false;
                // A refresh starts only when the pull is released past the header and a listener
                // exists. Otherwise the header springs back.
                if ((this.state == 1) && (this.refreshListener != null))
                {
                    this.state = 2;
                    if (this.headerView != null)
                        this.headerView.showRefreshing();
                    // Keeps the header fully in view while refreshing. A top pull scrolls to
                    // -headerHeight.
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
                this.lastTouchY = paramMotionEvent.getY();
                getScrollY();
                int i;
                switch (this.pullDirection)
                {
                case 2:
                    // The scroll follows half the finger travel, clamped to one direction. A 200px
                    // downward drag gives scrollY -100.
                    i = Math.round(Math.max(this.downY - this.lastTouchY, 0.0F) / 2.0F);
                    break;
                default:
                    i = Math.round(Math.min(this.downY - this.lastTouchY, 0.0F) / 2.0F);
                    break;
                }
                scrollTo(0, i);
                if (i != 0)
                {
                    // Crossing the header height switches between idle and release. With a 60px
                    // header, scroll -61 arms release and -60 disarms it.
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
    public void setLongClickable(boolean paramBoolean)
    {
        // Only the content view's flag changes. This layout keeps its own long-click setting.
        this.contentView.setLongClickable(paramBoolean);
    }
}

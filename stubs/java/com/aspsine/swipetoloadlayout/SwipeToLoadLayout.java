/*
 * Measures every child to fill the padded area and lays them all out at the same top-left corner,
 * and takes the first child as the pull target. The real SwipeToLoadLayout finds its target,
 * refresh header and load-more footer by their ids rather than by position, and lays them out
 * separately.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the SwipeToLoadLayout library: a pull-to-refresh container. Its first child is
 * the scrolling target and fills it. Pulling down further than 64 dp while the
 * target is at its top (and refresh is enabled) sets the layout refreshing and calls
 * {@link OnRefreshListener#onRefresh()}.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private final int touchSlop;
    private final int refreshDistance;

    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;

    private float downY;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                float distance = ev.getY() - downY;
                if (!dragging && canPull() && distance > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTarget(Math.min(Math.max(distance, 0) / 2, refreshDistance));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                boolean pulledFar = dragging && ev.getY() - downY > refreshDistance;
                endDrag();
                if (pulledFar && canPull()) {
                    refreshing = true;
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return dragging;
        }
    }

    /** Whether a pull may start now: enabled, not refreshing yet, and the target at its top. */
    private boolean canPull() {
        View target = getChildAt(0);
        return refreshEnabled && !refreshing && (target == null || !target.canScrollVertically(-1));
    }

    private void endDrag() {
        dragging = false;
        moveTarget(0);
    }

    private void moveTarget(float offset) {
        View target = getChildAt(0);
        if (target != null) {
            target.setTranslationY(offset);
        }
    }
}

package com.calnovex.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A RecyclerView that takes over a touch gesture only when it moves mainly along the list's own
 * scroll direction, so a horizontal list inside a vertical one (or the reverse) does not steal
 * the other's scrolls.
 */
public class BetterRecyclerView extends RecyclerView {

    private final int touchSlop;
    private float downX;
    private float downY;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        LayoutManager layoutManager = getLayoutManager();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && layoutManager != null
                && getScrollState() != SCROLL_STATE_DRAGGING) {
            float dx = Math.abs(e.getX() - downX);
            float dy = Math.abs(e.getY() - downY);
            boolean horizontal = layoutManager.canScrollHorizontally() && dx > touchSlop && dx > dy;
            boolean vertical = layoutManager.canScrollVertically() && dy > touchSlop && dy > dx;
            if (!horizontal && !vertical) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}

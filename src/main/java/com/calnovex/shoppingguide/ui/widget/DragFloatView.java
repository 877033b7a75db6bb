package com.calnovex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A floating LinearLayout (the home page's ad button) that the user can drag around inside its
 * parent. A touch that does not move past the touch slop stays a normal click.
 */
public class DragFloatView extends LinearLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep their taps; a drag that starts on a child is taken over here.
        trackTouch(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackTouch(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !dragging) {
            performClick();
        }
        return true;
    }

    /** Follows the raw (screen) position, as the view itself moves under the finger. */
    private void trackTouch(MotionEvent ev) {
        float x = ev.getRawX();
        float y = ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
    }

    /** Moves the view, keeping it inside its parent. */
    private void moveBy(float dx, float dy) {
        float tx = getTranslationX() + dx;
        float ty = getTranslationY() + dy;
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            tx = Math.max(-getLeft(), Math.min(tx, parent.getWidth() - getRight()));
            ty = Math.max(-getTop(), Math.min(ty, parent.getHeight() - getBottom()));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}

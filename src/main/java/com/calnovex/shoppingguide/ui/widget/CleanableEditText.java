/*
 * Uses a system close drawable, sized to one line height, as the right compound drawable.
 * updateClearIcon runs on each focus change and text change to add or remove it while keeping the
 * other three drawables. onTouchEvent treats a finger lift within the icon's width of the right
 * padding edge as a tap on the icon.
 */
package com.calnovex.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear button on its right while it has focus and text; tapping the button
 * empties the text.
 */
public class CleanableEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            // The icon is a square as tall as one line of text.
            int size = getLineHeight();
            clearIcon.setBounds(0, 0, size, size);
        }
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClearIconShown()
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    private boolean isClearIconShown() {
        // The right drawable is compared by identity, so a different drawable set there does not
        // count as the clear icon.
        return clearIcon != null && getCompoundDrawables()[2] == clearIcon;
    }

    private void updateClearIcon() {
        // Called by the super constructor (through onTextChanged) before init() has run.
        if (clearIcon == null) {
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }
}

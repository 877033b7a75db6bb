/*
 * A checkable tab holding one centered title; its checked state only recolors the title and the
 * background.
 */
package com.calnovex.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1.R;

/**
 * A tab that shows its title; the checked tab is white with a red title.
 */
public class TextTabItem extends CheckableTabItem {

    private final TextView titleView;
    private boolean checked;

    public TextTabItem(Context context, String title) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        // The title fills the whole tab, so the text is centered in the full tab area.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applies the unchecked colors during construction, so a new tab starts unchecked.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Checked gives a price-colored title on white; unchecked gives the main text color on the
        // page background.
        titleView.setTextColor(getResources().getColor(checked ? R.color.color_price : R.color.color_text_main));
        setBackgroundColor(getResources().getColor(checked ? R.color.color_white : R.color.color_page_bac));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so the colors follow the flag.
        setChecked(!checked);
    }
}

/*
 * Declares what an order search screen hands out: its activity, search field, search button area,
 * and loading view with its progress text.
 */
package com.calnovex.shoppingguide.page.point;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.calnovex.shoppingguide.ui.widget.CleanableEditText;

public interface OrderSearchView {

    BaseActivity getBaseActivity();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchButtonLayout();

    LinearLayout getLoadingView();

    TextView getProgressMessageView();
}

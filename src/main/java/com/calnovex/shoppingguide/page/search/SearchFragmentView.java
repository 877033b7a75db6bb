/*
 * Views that AllSearchPresenter needs: the search box, its back and search-icon layouts, the
 * keyword label and the host activity.
 */
package com.calnovex.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.ui.widget.CleanableEditText;

public interface SearchFragmentView {

    Activity requireHostActivity();

    CleanableEditText getSearchEdit();

    LinearLayout getSearchTvBackLayout();

    TextView getKeywordView();

    LinearLayout getRightIconLayout();
}

/*
 * Gives the search page presenter the views of the page: the search box, the hot, category and
 * history tag blocks, the related-word list, and the host activity and its intent.
 * DtkSearchPresenterImpl reads and fills the views through these getters. When the search box is
 * null, it takes this to mean the views are gone.
 */
package com.calnovex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public interface DtkSearchFragmentView {

    Activity requireHostActivity();

    Intent getIntent();

    CleanableEditText getSearchEdit();

    LinearLayout getSearchTvBackLayout();

    TextView getKeywordView();

    LinearLayout getRightIconLayout();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryLayout();

    RelativeLayout getWordRelativeLayout();

    ListView getRelativeWordList();
}

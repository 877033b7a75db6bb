/*
 * Contract of the search page presenter: loadData fills the page, bindEvents wires its input, and
 * onPageShow refreshes it.
 */
package com.calnovex.shoppingguide.page.search.presenter;

import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;

public interface DtkSearchPresenter {

    void onPageShow();

    void loadData();

    void bindEvents();

    void searchKeyword(Goods_Search_Hot_New keyword);
}

/*
 * Contract of the plain search presenter: loadData wires the input, searchKeyword searches, and
 * searchClipboardKeyword also fills the box first.
 */
package com.calnovex.shoppingguide.page.search.presenter;

import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;

public interface SearchPresenter {

    void loadData();

    void searchKeyword(Goods_Search_Hot_New keyword);

    void searchClipboardKeyword(Goods_Search_Hot_New keyword);
}

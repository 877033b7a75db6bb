/*
 * Presenter contract for the favorites list: one-time setup, then loads keyed by a type code.
 */
package com.calnovex.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    void init();

    void requestData(int type);
}

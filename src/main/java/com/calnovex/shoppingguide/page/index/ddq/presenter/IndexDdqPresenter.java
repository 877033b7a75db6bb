/*
 * Presenter contract for the 咚咚抢 screen: one call loads its rounds.
 */
package com.calnovex.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

	void loadData();
}

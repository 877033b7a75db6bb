/*
 * Contract for one round's goods list: setup, reload by type, and the float-button position.
 */
package com.calnovex.shoppingguide.page.index.ddq.presenter;

public interface IndexListPresenter {

	void init();

	void refresh(int type);

	void updatePosition(int position);
}

/*
 * Sets up a brand list page, then loads it by load type.
 */
package com.calnovex.shoppingguide.page.brand.presenter;

public interface BrandListPresenter {

    void prepare();

    void loadData(int type);
}

/*
 * Loads a brand screen's categories and shows them as tabs.
 */
package com.calnovex.shoppingguide.page.brand.presenter;

public interface BrandPresenter {

    void loadData();
}

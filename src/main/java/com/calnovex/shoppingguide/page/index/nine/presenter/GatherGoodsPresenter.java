package com.calnovex.shoppingguide.page.index.nine.presenter;

public interface GatherGoodsPresenter {

    void init();

    /** 70002 = 首次加载 (显示 loading), 70001 = 下拉刷新。 */
    void requestData(int type);
}

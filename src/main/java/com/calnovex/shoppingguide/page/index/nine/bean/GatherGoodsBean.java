/*
 * One page of a tag's goods; GatherGoodsPresenterImpl appends list and uses total to stop paging
 * and fill its counter.
 */
package com.calnovex.shoppingguide.page.index.nine.bean;

import com.calnovex.shoppingguide.model.NormGoodsBean;

import java.util.List;

/**
 * 一个标签的商品的一页, 和这个标签的商品总数。
 */
public class GatherGoodsBean {

    private int total;
    private List<NormGoodsBean> list;

    public int getTotal() {
        return total;
    }

    public List<NormGoodsBean> getList() {
        return list;
    }
}

/*
 * One brand of the brand/list answer: its name and the goods that BrandListAdapter lists under it.
 */
package com.calnovex.shoppingguide.page.brand.bean;

import com.calnovex.shoppingguide.model.NormGoodsBean;

import java.util.List;

/**
 * 品牌及其商品
 */
public class BrandBean {

    private String name;
    private List<NormGoodsBean> goods;

    public String getName() {
        return name;
    }

    public List<NormGoodsBean> getGoods() {
        return goods;
    }
}

/*
 * Extends the normal goods bean with an expired flag, which has a getter but no setter.
 */
package com.calnovex.shoppingguide.page.favorite.bean;

import com.calnovex.shoppingguide.model.NormGoodsBean;

/**
 * 收藏的商品 (expired: 已失效)
 */
public class CollectGoodsBean extends NormGoodsBean {

    private boolean expired;

    public boolean isExpired() {
        return expired;
    }
}

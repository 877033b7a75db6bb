/*
 * A module of a goods list, marked by one of four type codes, with an optional title and goods.
 */
package com.calnovex.shoppingguide.page.index.nine.bean;

import com.calnovex.shoppingguide.model.NormGoodsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页的一个模块: 标题(1)、热门商品(2)、空布局(3)或一行商品(4, 其商品是 list 的唯一一项)。
 */
public class NineNewListDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_GOODS = 4;

    private int type;
    private String title;
    private List<NormGoodsBean> list;

    /**
     * Leaves type at 0, which matches none of the constants, until setType is called.
     */
    public NineNewListDataBean() {
    }

    public NineNewListDataBean(int type, String title, List<NormGoodsBean> list) {
        this.type = type;
        this.title = title;
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 商品; 从不为 null。 */
    public List<NormGoodsBean> getList() {
        // Created on first read and kept, so what a caller adds to the returned list is there on
        // the next read.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}

package com.calnovex.shoppingguide.model.db;

import java.io.Serializable;

/**
 * A search keyword: a hot keyword of the server (assign == 1 marks the one the search box
 * shows) or one the user typed (act == 1).
 */
public class Goods_Search_Hot_New implements Serializable {

    private String name;
    private String describe;
    private int act;
    private int assign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public int getAssign() {
        return assign;
    }
}

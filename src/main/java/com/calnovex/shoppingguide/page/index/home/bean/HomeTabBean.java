package com.calnovex.shoppingguide.page.index.home.bean;

/**
 * A tab of 首页: a goods category of the server (id "0" is 精选, all goods).
 */
public class HomeTabBean {

    private String id;
    private String name;

    public HomeTabBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

package com.calnovex.shoppingguide.page.index.home.bean;

/**
 * The float ad of 首页.
 */
public class HomeAdBean {

    private String pic;

    public String getPic() {
        return pic;
    }
}

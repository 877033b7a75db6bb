/*
 * One brand category. BrandPresenterImpl turns each into a tab whose page gets its id, name and
 * pic.
 */
package com.calnovex.shoppingguide.page.brand.bean;

/**
 * 品牌分类: pic 是分类页的背景图地址
 */
public class BrandCategoryBean {

    private int id;
    private String name;
    private String pic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}

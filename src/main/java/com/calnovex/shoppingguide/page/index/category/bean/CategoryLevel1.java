package com.calnovex.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A level-1 category: its image (may be empty) and the names of its level-2 children.
 */
public class CategoryLevel1 implements Serializable {

    private String cid;
    private String name;
    private String image;
    private List<String> children;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<String> getChildren() {
        return children;
    }
}

/*
 * Answer of route "nine/index": nav entries fill the navigation list by title and tag, while tabs
 * become pager pages by title and cid.
 */
package com.calnovex.shoppingguide.page.index.nine.bean;

import java.util.List;

/**
 * 9.9 页: 顶部导航入口 (标题 + 商品标签) 和 tab (标题 + 分类 id)。
 */
public class NineIndexBean {

    private List<Entry> nav;
    private List<Entry> tabs;

    public List<Entry> getNav() {
        return nav;
    }

    public List<Entry> getTabs() {
        return tabs;
    }

    /**
     * Shared by both lists; the shown code reads title and tag from nav entries, and title and cid
     * from tabs.
     */
    public static class Entry {
        private String title;
        private String tag;
        private String cid;

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public String getCid() {
            return cid;
        }
    }
}

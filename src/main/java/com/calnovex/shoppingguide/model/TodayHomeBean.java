package com.calnovex.shoppingguide.model;

import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * Route "today/home": the 今日 tab's classifies, the search bar's keyword and the float ad.
 */
public class TodayHomeBean {

    private List<Today_Classify> classify;
    private Goods_Search_Hot_New keyword;
    private Ad ad;

    public List<Today_Classify> getClassify() {
        return classify;
    }

    public Goods_Search_Hot_New getKeyword() {
        return keyword;
    }

    public Ad getAd() {
        return ad;
    }

    public static class Ad {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}

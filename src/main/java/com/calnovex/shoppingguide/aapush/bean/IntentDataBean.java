package com.calnovex.shoppingguide.aapush.bean;

import java.io.Serializable;

/**
 * What a push asks the app to show: its type, a link, and a classify id.
 */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;
    private String cid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}

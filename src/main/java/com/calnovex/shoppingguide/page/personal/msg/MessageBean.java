/*
 * Read-only holder for one message's title and content, as returned by the message list route.
 */
package com.calnovex.shoppingguide.page.personal.msg;

/**
 * A message to the user.
 */
public class MessageBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

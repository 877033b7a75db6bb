package com.calnovex.shoppingguide.page.point.bean;

/**
 * The user's sign-in state: signed in today, and the points.
 */
public class SignStateBean {

    private boolean signed;
    private int points;

    public boolean isSigned() {
        return signed;
    }

    public int getPoints() {
        return points;
    }
}

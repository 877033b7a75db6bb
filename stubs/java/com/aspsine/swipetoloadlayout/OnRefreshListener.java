package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for SwipeToLoadLayout's refresh callback: called when the user pulls the list down.
 */
public interface OnRefreshListener {

    void onRefresh();
}

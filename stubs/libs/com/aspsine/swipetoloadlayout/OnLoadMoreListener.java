/*
 * Stand-in for SwipeToLoadLayout's OnLoadMoreListener, which no registry serves: the paged screens
 * implement it and request their next page in onLoadMore().
 */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    /** Called when the list inside the layout has been scrolled to its end. */
    void onLoadMore();
}

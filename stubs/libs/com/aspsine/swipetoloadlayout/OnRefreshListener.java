/*
 * Stand-in for SwipeToLoadLayout's OnRefreshListener, which no registry serves: the screens with a
 * ClassicSwipeToLoadView implement it and reload their first page in onRefresh().
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    /** Called when the user pulls the list down far enough to refresh. */
    void onRefresh();
}

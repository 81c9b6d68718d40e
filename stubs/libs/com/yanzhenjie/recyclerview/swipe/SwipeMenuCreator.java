/*
 * Stand-in for recyclerview-swipe 1.0.x's SwipeMenuCreator, which no registry serves in that API.
 * Written from the app's caller (CollectionPowerStationActivity adds a delete button and a blank
 * margin item to the right menu): called once per created row to fill its left and right menus.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}

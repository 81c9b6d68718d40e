/*
 * Stand-in for recyclerview-swipe 1.0.x's SwipeMenu, which no registry serves in that API. Written
 * from the app's caller (swipeRightMenu.addMenuItem(...)): the ordered buttons of one side's menu.
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}

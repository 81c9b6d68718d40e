/*
 * Stand-in for recyclerview-swipe 1.0.x's Closeable, which no registry serves (1.1.4 lacks it).
 * Written from the app's caller (CollectionPowerStationActivity closes the row's menu first thing in
 * its menu-click listener): the row whose swipe menu can be slid shut.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}

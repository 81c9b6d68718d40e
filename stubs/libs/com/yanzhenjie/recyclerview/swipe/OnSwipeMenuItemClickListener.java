/*
 * Stand-in for recyclerview-swipe 1.0.x's OnSwipeMenuItemClickListener, which no registry serves
 * (1.1.4 lacks it). Written from the app's caller (CollectionPowerStationActivity deletes the row
 * when direction == -1): called when a swipe menu button is tapped, with the row (to close it), the
 * row's adapter position, the button's index in its menu, and the menu's side: -1 for the right menu.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}

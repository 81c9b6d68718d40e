/*
 * Stand-in for FlycoDialog's OnOperItemClickL, which no registry serves: NavUtil gets the tapped
 * row of an ActionSheetDialog through it (position 0 = first item passed to the dialog).
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}

/*
 * Stand-in for ExpandableLayout, which no registry serves. Written from the app's caller
 * (ChargingStationView keeps one of three fee sections open: isExpanded(), expand(), collapse()):
 * a FrameLayout that starts collapsed; collapsed means GONE (takes no space), expanded VISIBLE.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        setVisibility(VISIBLE);
    }

    public void collapse() {
        expanded = false;
        setVisibility(GONE);
    }
}

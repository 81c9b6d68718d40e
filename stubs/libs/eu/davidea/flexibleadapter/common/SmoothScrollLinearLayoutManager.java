/*
 * Stand-in for FlexibleAdapter 5.0.0-rc's SmoothScrollLinearLayoutManager, which no registry serves
 * in a usable form. Written from the app's caller (VehicleBrandSelectActivity: new
 * SmoothScrollLinearLayoutManager(this) and scrollToPositionWithOffset(position, 0) from the index
 * bar): a plain vertical LinearLayoutManager.
 */
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }
}

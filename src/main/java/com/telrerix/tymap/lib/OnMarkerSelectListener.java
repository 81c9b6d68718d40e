/*
 * Callback interface receiving the AMap Marker that was clicked.
 */
package com.telrerix.tymap.lib;

import com.amap.api.maps.model.Marker;

public interface OnMarkerSelectListener {
    /**
     * Marker点击事件
     */
    void onMarkerSelect(Marker mMarker);
}

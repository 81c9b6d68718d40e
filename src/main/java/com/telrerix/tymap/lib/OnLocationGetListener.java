/*
 * Callback interface delivering a PositionEntity for a location fix and for reverse-geocoding
 * results.
 */
package com.telrerix.tymap.lib;

public interface OnLocationGetListener {

    /**
     * 定位监听
     */
    void onLocationGet(PositionEntity entity);

    /**
     * 逆地址编码，地址解析监听
     */
    void onRegecodeGet(PositionEntity entity);
}

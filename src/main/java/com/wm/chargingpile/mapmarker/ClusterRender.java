package com.wm.chargingpile.mapmarker;

import com.amap.api.maps.model.BitmapDescriptor;

public interface ClusterRender {

    /**
     * 根据聚合点的元素数目返回不同的Bitmap 用于描绘该聚合点
     *
     * @param clusterNum 聚合点内元素的数量
     *
     * @return 返回一个Bitmap用于描绘聚合点
     */
    BitmapDescriptor getBitmapDes(int clusterNum);
}

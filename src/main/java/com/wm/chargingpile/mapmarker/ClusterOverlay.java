/*
 * Groups charging stations into clusters by on-screen distance and draws one AMap marker per
 * cluster: a station icon for a lone station, a count icon otherwise. Stations in originDatas are
 * filtered by a FilterCondition into filterDatas. Every change of data, filter or camera calls
 * assignClusters, which queues calculateClusters on the calculateCluster thread. That pass
 * clusters the visible stations and sends a copy of the result to the addMarker thread, which
 * swaps old markers for new ones. The shared mIsCanceled flag lets a newer request stop a running
 * pass; both threads start in the constructor and stop in onDestroy.
 */
package com.wm.chargingpile.mapmarker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.wm.chargingpile.R;

import java.util.ArrayList;
import java.util.List;

public class ClusterOverlay {

    private AMap mAMap; //地图对象

    /**
     * Equals mPXInMeters × mClusterSize. For example, 5 metres per pixel and a size of 60 give 300
     * metres, so a station closer than 300 m to a cluster center joins that cluster.
     */
    private double mClusterDistance; //聚合范围的大小（指点像素单位距离*minDistance）

    /**
     * Rebuilt by each pass on the calculateCluster thread; only a copy of it reaches the marker
     * thread.
     */
    private List<Cluster> mClusters; //聚合元素集合
    private List<ChargerStation> originDatas = new ArrayList<ChargerStation>(); //所有数据集合
    /**
     * May be the same list object as originDatas when no filter condition is set.
     */
    private List<ChargerStation> filterDatas = new ArrayList<ChargerStation>(); // 用于过滤显示的数据结果
    /**
     * Holds the markers currently on the map. Each addClusterToMap call replaces the whole set,
     * and onDestroy removes it.
     */
    private List<Marker> mAddMarkers = new ArrayList<Marker>();

    /**
     * Set true by assignClusters and onDestroy and reset by each pass as it starts. A pass that
     * sees it true stops looping and posts nothing.
     */
    private boolean mIsCanceled = false;

    private int mClusterSize; //点像素单位
    private float mPXInMeters; //像素单位距离

    private Context mContext;

    private Animation mADDAnimation = null;

    private Handler mMarkerhandler;
    private Handler mSignClusterHandler;
    private HandlerThread mMarkerHandlerThread = new HandlerThread("addMarker");
    private HandlerThread mSignClusterThread = new HandlerThread("calculateCluster");
    private FilterCondition filterCondition;

    private class SignClusterHandler extends Handler {

        final static int CALCULATE_CLUSTER = 0;

        SignClusterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CALCULATE_CLUSTER:
                    calculateClusters();
                    break;
            }
        }
    }


    private class MarkerHandler extends Handler {

        final static int ADD_CLUSTER_LIST = 0; // 计算完聚合点, 准备往地图上添加聚合点
        final static int ADD_SINGLE_CLUSTER = 1; // 添加单个聚合点到地图上
        final static int UPDATE_SINGLE_CLUSTER = 2; // 更新单个聚合点的显示

        MarkerHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            Cluster cluster;
            switch (msg.what) {
                case ADD_CLUSTER_LIST:
                    // The object is the copied cluster list built by calculateClusters.
                    List<Cluster> clusters = (List<Cluster>) msg.obj;
                    addClusterToMap(clusters);
                    break;
                case ADD_SINGLE_CLUSTER:
                    cluster = (Cluster) msg.obj;
                    addSingleClusterToMap(cluster);
                    break;
                case UPDATE_SINGLE_CLUSTER:
                    cluster = (Cluster) msg.obj;
                    updateCluster(cluster);
                    break;
            }
        }
    }
    /**
     * Caches count icons keyed by cluster size, up to 80 entries. Whenever an entry is evicted,
     * replaced or cleared by evictAll, its bitmap is recycled.
     */
    private LruCache<Integer, BitmapDescriptor> mLruCache =
            new LruCache<Integer, BitmapDescriptor>(80) {
                @Override
                protected void entryRemoved(boolean evicted, Integer key, BitmapDescriptor oldValue, BitmapDescriptor newValue) {
                    oldValue.getBitmap().recycle();
                }
            };


    /**
     * A null station list becomes an empty list, and a null condition shows every station. The
     * scale is read before the threads start, and the threads must start before assignClusters
     * posts to their handlers.
     */
    public ClusterOverlay(AMap amap, List<ChargerStation> clusterItems, FilterCondition condition, int clusterSize, Context context) {
        if (clusterItems != null) {
            originDatas = clusterItems;
        } else {
            originDatas = new ArrayList<ChargerStation>();
        }
        filterCondition = condition;
        if (filterCondition != null) {
            filterDatas = filterData(filterCondition);
        } else {
            filterDatas = originDatas;
        }
        mContext = context;
        mClusters = new ArrayList<>();
        mAMap = amap;
        mClusterSize = clusterSize;
        mPXInMeters = mAMap.getScalePerPixel();
        mClusterDistance = mPXInMeters * mClusterSize;
        initThreadHandler();
        assignClusters();
    }

    /**
     * 更新过滤条件, 重新聚点
     */
    public void updateFilterCondition(FilterCondition condition) {
        // A null condition lets every station through, since filterData then returns originDatas
        // itself.
        filterCondition = condition;
        filterDatas = filterData(condition);
        assignClusters();
    }

    public void updateData(ArrayList<ChargerStation> datas) {
        if (datas != null) {
            // The current filter condition is kept and reapplied to the new list.
            originDatas = datas;
        } else {
            originDatas = new ArrayList<ChargerStation>();
        }
        filterDatas = filterData(filterCondition);
        assignClusters();
    }


    /**
     * 清除数据
     */
    public void clearData() {
        // Filtering an empty list yields no stations, so the next pass removes every marker from
        // the map.
        originDatas = new ArrayList<ChargerStation>();
        filterDatas = filterData(filterCondition);
        assignClusters();
    }

    /**
     * 按过滤条件筛选数据
     * @param condition 过滤条件
     * @return 过滤后的数据
     */
    private List<ChargerStation> filterData(FilterCondition condition) {
        // Returns originDatas itself for a null condition; otherwise a station is kept only if it
        // passes both checks. Type 1 needs highSpeed > 0, type 2 needs lowSpeed > 0, and any other
        // type skips this check. A non-empty operators list must contain the station's evcosType,
        // while an empty or null list accepts all. E.g. type 1 with operators [TELD] drops a TELD
        // station with highSpeed 0 and also any ANYUE station.
        List<ChargerStation> result;
        if (originDatas == null) result = null;
        else if (condition == null) result = originDatas;
        else {
            result = new ArrayList<ChargerStation>();
            for (ChargerStation data : originDatas) {
                if (condition.type == 1 && data.highSpeed <= 0) continue;
                else if (condition.type == 2 && data.lowSpeed <= 0) continue;
                else if (condition.operators != null && condition.operators.size() > 0
                        && !condition.operators.contains(data.evcosType)) continue;

                result.add(data);
            }
        }
        return result;
    }

    private void initThreadHandler() {
        // The threads start first because a HandlerThread's looper is available only once the
        // thread is running.
        mMarkerHandlerThread.start();
        mSignClusterThread.start();
        mMarkerhandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
        mSignClusterHandler = new SignClusterHandler(mSignClusterThread.getLooper());
    }

    /*
     * 地图视角变化事件
     */
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * 地图视角变化结束事件
     */
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Zooming changes metres per pixel, so the distance is recomputed before reclustering;
        // zooming in shrinks it and splits clusters apart.
        mPXInMeters = mAMap.getScalePerPixel();
        mClusterDistance = mPXInMeters * mClusterSize;
        assignClusters();
    }

    /**
     * 将聚合元素添加至地图上
     */
    private void addClusterToMap(List<Cluster> clusters) {
        // Every old marker is removed before the new set is added, so nothing from an earlier pass
        // stays on the map.
        ArrayList<Marker> removeMarkers = new ArrayList<>();
        removeMarkers.addAll(mAddMarkers);
        for (Marker marker : removeMarkers) {
            marker.remove();
        }
        removeMarkers.clear();
        mAddMarkers.clear();
        for (Cluster cluster : clusters) {
            addSingleClusterToMap(cluster);
        }
    }

    /**
     * 将单个聚合元素添加至地图显示
     * @param cluster
     */
    private void addSingleClusterToMap(Cluster cluster) {
        LatLng latlng = cluster.getCenterLatLng();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(false);
        /**
         * 只有一个元素时显示充电站图标
         */
        if (cluster.getClusterItems() != null && cluster.getClusterCount() == 1) {
            markerOptions.icon(getBitmapDes(cluster.getClusterCount(), cluster.getClusterItems().get(0)));
        } else {
            markerOptions.icon(getBitmapDes(cluster.getClusterCount(), null));
        }
        markerOptions.position(latlng);
        Marker marker = mAMap.addMarker(markerOptions);
        if (mADDAnimation == null) {
            mADDAnimation = new ScaleAnimation(0, 1, 0, 1);
            mADDAnimation.setDuration(500);
            mADDAnimation.setInterpolator(new BounceInterpolator());
        }
        // The marker's object is the ChargerStation for a single station and the Cluster
        // otherwise, so click handling must check which type it holds.
        if (cluster.getClusterItems() != null && cluster.getClusterCount() == 1) {
            marker.setObject(cluster.getClusterItems().get(0));
        } else {
            marker.setObject(cluster);
        }
        cluster.setMarker(marker);
        mAddMarkers.add(marker);
    }

    /**
     * 对marker进行聚合算法
     */
    private void calculateClusters() {
        // Cleared at the start, so this pass runs to the end unless a newer assignClusters call
        // arrives while it loops.
        mIsCanceled = false;
        mClusters.clear();
        LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        for (ChargerStation clusterItem : filterDatas) {
            if (mIsCanceled) {
                return;
            }
            LatLng latlng = clusterItem.getPosition();
            // Only stations inside the current visible bounds are clustered; stations off screen
            // get no marker until a camera change brings them into view.
            if (visibleBounds.contains(latlng)) {

                // Greedy and order-dependent: a station joins the first existing cluster whose
                // center is closer than mClusterDistance, or else founds a new cluster at its own
                // position. E.g. at 500 m, A founds a cluster, B 300 m from A joins it, and C 600
                // m from every center founds another.
                Cluster cluster = getCluster(latlng, mClusters);
                if (cluster != null) {
                    cluster.addClusterItem(clusterItem);
                } else {
                    cluster = new Cluster(latlng);
                    mClusters.add(cluster);
                    cluster.addClusterItem(clusterItem);
                }
            }
        }
        // Copied so the marker thread reads a list that the next pass will not clear.
        List<Cluster> clusters = new ArrayList<Cluster>();

        clusters.addAll(mClusters);
        Message message = Message.obtain();
        message.what = MarkerHandler.ADD_CLUSTER_LIST;
        message.obj = clusters;
        // A pass cancelled after its loop ends posts nothing, leaving the redraw to the newer
        // pass.
        if (!mIsCanceled) {
            mMarkerhandler.sendMessage(message);
        }
    }

    private void assignClusters() {
        // Stops any pass in progress, drops queued requests and queues one new pass, so a burst of
        // calls collapses into a single recalculation.
        mIsCanceled = true;
        mSignClusterHandler.removeMessages(SignClusterHandler.CALCULATE_CLUSTER);
        mSignClusterHandler.sendEmptyMessage(SignClusterHandler.CALCULATE_CLUSTER);


    }


    /**
     * 查找与该坐标距离在聚合范围内的聚合点
     */
    private Cluster getCluster(LatLng latLng, List<Cluster> clusters) {
        // Returns the first cluster in range, or null when none is or the list is empty. The
        // comparison is strict, so a station exactly mClusterDistance away starts a new cluster.
        Cluster cluster = null;
        LatLng clusterCenterPoint;
        double distance;
        for (Cluster candidate : clusters) {
            clusterCenterPoint = candidate.getCenterLatLng();
            distance = AMapUtils.calculateLineDistance(latLng, clusterCenterPoint);
            if (distance < mClusterDistance) {
                cluster = candidate;
                break;
            }
        }
        return cluster;
    }

    /**
     * 更新已经存在聚合元素的显示内容
     * @param cluster
     */
    private void updateCluster(Cluster cluster) {
        // Reuses the cluster's existing marker and only swaps its icon, using the same
        // single-versus-count rule as addSingleClusterToMap.
        Marker marker = cluster.getMarker();
        if (cluster.getClusterItems() != null && cluster.getClusterCount() == 1) {
            marker.setIcon(getBitmapDes(cluster.getClusterCount(), cluster.getClusterItems().get(0)));
        } else {
            marker.setIcon(getBitmapDes(cluster.getClusterCount(), null));
        }
    }


    /**
     * 根据聚合点的元素个数或充电站类型生成图标
     *
     * @param num
     */
    private BitmapDescriptor getBitmapDes(int num, ChargerStation data) {
        BitmapDescriptor bitmapDescriptor;
        // Count icons are inflated from a layout once per count and then served from the cache;
        // station icons are decoded anew on each call and are not cached.
        if (data == null) {
            bitmapDescriptor = mLruCache.get(num);
            if (bitmapDescriptor == null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_cluster_point, null, false);
                TextView cntView = view.findViewById(R.id.cnt);
                cntView.setText(String.valueOf(num));
                bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                mLruCache.put(num, bitmapDescriptor);
            }
        } else {
            Bitmap bitmap = null;
            // Each of the four operator codes has a coloured icon when availableCount is above
            // zero and a gray one at zero or below.
            switch (data.evcosType) {
                case "EVPOWER":
                    if (data.availableCount > 0) {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_evpower);
                    } else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_evpower_gray);
                    }
                    break;
                case "TELD":
                    if (data.availableCount > 0) {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_telaidian);
                    } else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_telaidian_gray);
                    }
                    break;
                case "XINGXING":
                    if (data.availableCount > 0) {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_xingxing);
                    } else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_xingxing_gray);
                    }
                    break;
                case "ANYUE":
                    if (data.availableCount > 0) {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_anyue);
                    } else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_anyue_gray);
                    }
                    break;
            }
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        }

        return bitmapDescriptor;
    }


    /**
     * 释放
     */
    public void onDestroy() {
        // The cancel flag stops a running pass, pending messages are dropped and both loopers
        // quit. Only then are the markers removed and every cached bitmap recycled through
        // eviction.
        mIsCanceled = true;
        mSignClusterHandler.removeCallbacksAndMessages(null);
        mMarkerhandler.removeCallbacksAndMessages(null);
        mSignClusterThread.quit();
        mMarkerHandlerThread.quit();
        for (Marker marker : mAddMarkers) {
            marker.remove();
        }
        mAddMarkers.clear();
        mLruCache.evictAll();
    }

}

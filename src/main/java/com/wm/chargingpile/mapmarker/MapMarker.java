/*
 * Draws charging stations, province and city count bubbles, and the user's own location as markers
 * on an AMap map, and turns taps on them into camera moves or a selection callback. Station,
 * province and city markers live in three lists, and each show method first removes the other
 * kinds, so at most one kind is on the map at a time. Each marker carries its data object through
 * setObject, which onMarkerClick and resetCurrentSelectMarker read back to decide what to do.
 * Province and city data must be loaded through addProvinceCityMarker before showProvinceMarker or
 * showCityMarker can draw anything.
 */
package com.wm.chargingpile.mapmarker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.telrerix.tymap.lib.OnMarkerSelectListener;
import com.telrerix.tymap.lib.PositionEntity;
import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.ChargingAggregation;
import com.wm.chargingpile.pojo.ClusterPoint;
import com.wm.chargingpile.util.Dimensions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Receives map taps itself, but only map-click events are registered here, so marker taps reach
 * onMarkerClick only through an outside caller.
 */
public class MapMarker implements AMap.OnMapClickListener{

    private Context mContext;
    private AMap aMap;
    /**
     * Station markers from addMarker; each holds its ChargerStation as its object.
     */
    private ArrayList<Marker> markers = new ArrayList<Marker>();
    /**
     * Province bubbles; a province's code is the key into cities for its city list.
     */
    private ArrayList<ClusterPoint> provinces = new ArrayList<>();
    /**
     * City bubbles grouped by province code, as used in onMarkerClick.
     */
    private HashMap<String,ArrayList<ClusterPoint>> cities = new HashMap<>();
    private OnMarkerSelectListener markerSelectListener;
    private Marker myLocationMarker;
    /**
     * The marker last passed to onMarkerClick, of any kind, until a map tap or another marker tap
     * resets it.
     */
    private Marker currentSelectMarker;
    private ArrayList<Marker> provinceMarkers = new ArrayList<>();
    private ArrayList<Marker> cityMarkers = new ArrayList<>();
    /**
     * One ScaleAnimation, created on first use and then shared by every marker in all three lists.
     */
    private Animation animation;

    public MapMarker(Context mContext, OnMarkerSelectListener markerSelectListener, AMap aMap) {
        this.mContext = mContext;
        this.aMap = aMap;
        this.markerSelectListener = markerSelectListener;
        // Registering here means any tap on empty map clears the current selection.
        this.aMap.setOnMapClickListener(this);
    }

    /**
     * The camera jumps to zoom 15 only when hasMove is true; the marker and global position are
     * updated either way.
     */
    public void locationGet(PositionEntity positionEntity,boolean hasMove){
        LatLng latLng = new LatLng(positionEntity.amapLocation.getLatitude(),positionEntity.amapLocation.getLongitude());
        if (hasMove){
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
        // Publishes the address and coordinates through static GlobalConstants fields, so other
        // code sees the latest fix after this call.
        GlobalConstants.my_location = positionEntity.address;
        GlobalConstants.my_location_lat = positionEntity.latitue;
        GlobalConstants.my_location_lng = positionEntity.longitude;
        // The location marker is created once and then only moved, so repeated fixes never stack
        // extra markers.
        if (myLocationMarker == null){
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.title("我的位置").snippet(positionEntity.address);
            markerOption.draggable(false);
            markerOption.infoWindowEnable(false);
            // Centers the icon on the point instead of placing its bottom edge there.
            markerOption.anchor(0.5f,0.5f);
            markerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.icon_my_location)));
            myLocationMarker = aMap.addMarker(markerOption);
        } else {
            myLocationMarker.setPosition(latLng);
        }
    }

    /**
     * Always recenters at zoom 15, but moves the location marker only if locationGet has already
     * created it.
     */
    public void locationReGet(double latitude,double longitude){
        LatLng latLng = new LatLng(latitude,longitude);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        if (myLocationMarker != null){
            myLocationMarker.setPosition(latLng);
        }
    }

    /**
     * Removes every province, city and station marker before drawing, so the map shows only the
     * given stations afterward.
     */
    public void addMarker(ArrayList<ChargerStation> chargerStations) {
        if (provinceMarkers!=null && provinceMarkers.size()>0){
            for (Marker marker:provinceMarkers){
                marker.remove();
            }
            provinceMarkers.clear();
        }
        if (cityMarkers!=null && cityMarkers.size()>0){
            for (Marker marker:cityMarkers){
                marker.remove();
            }
            cityMarkers.clear();
        }
        if (markers!=null && markers.size()>0){
            for (Marker marker:markers){
                marker.remove();
            }
            markers.clear();
        }

        // Each station becomes one marker whose object is the station, which lets onMarkerClick
        // and resetCurrentSelectMarker rebuild its icon later.
        Iterator<ChargerStation> iterator = chargerStations.iterator();
        while (iterator.hasNext()){
            ChargerStation chargerStation = iterator.next();
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(chargerStation.stationLat, chargerStation.stationLng));
            markerOption.title(chargerStation.stationName);
            markerOption.draggable(false);
            markerOption.icon(getSuitableBitmap(chargerStation,false));
            Marker marker = aMap.addMarker(markerOption);
            marker.setObject(chargerStation);
            // The animation scales the marker from 0 to full size over 500 ms with a bounce, and
            // is built only once for all markers.
            if (animation==null){
                animation = new ScaleAnimation(0,1,0,1);
                animation.setDuration(500);
                animation.setInterpolator(new BounceInterpolator());
            }
            marker.setAnimation(animation);
            marker.startAnimation();
            markers.add(marker);

        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        resetCurrentSelectMarker();
    }

    /**
     * The previous selection is reset first, so only one station shows the selected icon at a
     * time.
     */
    public void onMarkerClick(Marker marker) {
        if (marker!=null){
            resetCurrentSelectMarker();
            currentSelectMarker = marker;
            Object object = marker.getObject();
            // A station tap swaps in the selected icon, replays the grow animation and notifies
            // the listener with the marker.
            if (object!=null && object instanceof ChargerStation){
                ChargerStation chargerStation = (ChargerStation)object;
                marker.setIcon(getSuitableBitmap(chargerStation,true));
                marker.startAnimation();
                if (markerSelectListener!=null){
                    markerSelectListener.onMarkerSelect(marker);
                }
            } else if (object!=null && object instanceof Cluster){
                Cluster cluster = (Cluster) marker.getObject();
                LatLngBounds.Builder b = LatLngBounds.builder();
                for(ChargerStation item :cluster.getClusterItems()){
                    b.include(item.getPosition());
                }
                LatLngBounds latLngBounds = b.build();
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,Dimensions.dip2px(80)));
            } else if (object!=null && object instanceof ClusterPoint){
                ClusterPoint clusterPoint = (ClusterPoint) object;
                // A province with more than two cities zooms to fit those cities; with two or
                // fewer, or none stored under its code, it centers on the province at zoom 10.
                if (clusterPoint.pointType == 1){
                    ArrayList<ClusterPoint> cityList = cities.get(clusterPoint.code);
                    if (cityList!=null && cityList.size()>2){
                        LatLngBounds.Builder b = LatLngBounds.builder();
                        for(ClusterPoint item :cityList){
                            b.include(item.getPosition());
                        }
                        LatLngBounds latLngBounds = b.build();
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,Dimensions.dip2px(80)));
                    } else {
                        CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(clusterPoint.lat,clusterPoint.lon), 10f);
                        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }
                } else if (clusterPoint.pointType == 2){
                    CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(clusterPoint.lat,clusterPoint.lon), 13f);
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        }
    }


    /**
     * Only station markers get their normal icon back; bubble markers keep their icon, but the
     * selection is cleared in both cases.
     */
    public void resetCurrentSelectMarker() {
        if (currentSelectMarker!=null){
            Object object = currentSelectMarker.getObject();
            if (object!=null && object instanceof ChargerStation){
                ChargerStation chargerStation = (ChargerStation)object;
                currentSelectMarker.setIcon(getSuitableBitmap(chargerStation,false));
                currentSelectMarker.startAnimation();
            }
            currentSelectMarker = null;
        }
    }

    /**
     * Inflates a fresh bubble layout on each call and writes the count into it, so every bubble is
     * rendered from its own view.
     */
    private BitmapDescriptor getClusterPointBitmap(int count){
        View clusterPointView = LayoutInflater.from(mContext).inflate(R.layout.layout_cluster_point,null,false);
        TextView cnt = clusterPointView.findViewById(R.id.cnt);
        ImageView bg = clusterPointView.findViewById(R.id.iv_bg);
        bg.setImageResource(R.drawable.icon_cluster_point_big);
        cnt.setText(String.valueOf(count));
        return BitmapDescriptorFactory.fromView(clusterPointView);
    }

    /**
     * Chooses one of two icon families, selected or normal, then within it one of four operator
     * types, each with a colored icon when availableCount is above zero and a gray one otherwise.
     */
    private BitmapDescriptor getSuitableBitmap(ChargerStation chargerStation, boolean isSelect) {
        Bitmap bitmap = null;
        if (isSelect){
            // Maps the operator string to 0 to 3; any other string leaves type at -1 and matches
            // no case below.
            int type = -1;
            switch (chargerStation.evcosType) {
                case "EVPOWER":
                    type = 0;
                    break;
                case "XINGXING":
                    type = 1;
                    break;
                case "TELD":
                    type = 2;
                    break;
                case "ANYUE":
                    type = 3;
                    break;
            }
            switch (type) {
                case 0:
                    // For example, a station with availableCount 3 gets the colored selected icon,
                    // and one with 0 gets the gray one.
                    if (chargerStation.availableCount>0){
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_selected_evpower);
                    } else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_selected_evpower_gray);
                    }
                    break;
                case 1:
                    if (chargerStation.availableCount>0){
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_selected_xingxing);
                    } else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_selected_xingxing_gray);
                    }
                    break;
                case 2:
                    if (chargerStation.availableCount>0){
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_selected_telaidian);
                    } else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_selected_telaidian_gray);
                    }
                    break;
                case 3:
                    if (chargerStation.availableCount>0){
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_selected_anyue);
                    } else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_selected_anyue_gray);
                    }
                    break;
            }
        } else {
            // Same operator mapping as in the selected branch, used here for the normal-size
            // icons.
            int type = -1;
            switch (chargerStation.evcosType) {
                case "EVPOWER":
                    type = 0;
                    break;
                case "XINGXING":
                    type = 1;
                    break;
                case "TELD":
                    type = 2;
                    break;
                case "ANYUE":
                    type = 3;
                    break;
            }
            switch (type) {
                case 0:
                    if (chargerStation.availableCount>0){
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_evpower);
                    } else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_evpower_gray);
                    }
                    break;
                case 1:
                    if (chargerStation.availableCount>0){
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_xingxing);
                    }else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_xingxing_gray);
                    }

                    break;
                case 2:
                    if (chargerStation.availableCount>0){
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_telaidian);
                    }else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_telaidian_gray);
                    }

                    break;
                case 3:
                    if (chargerStation.availableCount>0){
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_anyue);
                    }else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_charger_anyue_gray);
                    }

                    break;
            }
        }
        // Wraps whichever bitmap the switches chose as the marker icon.
        return BitmapDescriptorFactory
                .fromBitmap(bitmap);
    }




    /**
     * Replaces the stored province and city data only when both are non-null and non-empty;
     * otherwise the earlier data stays.
     */
    public void addProvinceCityMarker(ChargingAggregation chargingAggregation){
        if (chargingAggregation!=null && chargingAggregation.province!=null&&chargingAggregation.province.size()>0 && chargingAggregation.cities!=null&&chargingAggregation.cities.size()>0){
            this.provinces = chargingAggregation.province;
            this.cities = chargingAggregation.cities;
        }
    }

    /**
     * Removes city and station markers, then draws one bubble per province, showing its count.
     */
    public void showProvinceMarker(){
        if (cityMarkers!=null && cityMarkers.size()>0){
            for (Marker marker:cityMarkers){
                marker.remove();
            }
            cityMarkers.clear();
        }
        if (markers!=null && markers.size()>0){
            for (Marker marker:markers){
                marker.remove();
            }
            markers.clear();
        }
        // Bubbles are built only while provinceMarkers is empty, so repeated calls do not
        // duplicate them; new data shows only after something else has cleared this list.
        if ((provinceMarkers==null ||provinceMarkers.size()<=0) && provinces!=null && provinces.size()>0){
            Iterator<ClusterPoint> iterator = provinces.iterator();
            while (iterator.hasNext()){
                ClusterPoint province = iterator.next();
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(new LatLng(province.lat, province.lon));
                markerOption.title(province.name);
                markerOption.draggable(false);
                markerOption.icon(getClusterPointBitmap(province.count));
                Marker marker = aMap.addMarker(markerOption);
                // Marking the point as a province tells onMarkerClick to zoom into its cities.
                province.pointType = 1;
                marker.setObject(province);

                if (animation==null){
                    animation = new ScaleAnimation(0,1,0,1);
                    animation.setDuration(500);
                    animation.setInterpolator(new BounceInterpolator());
                }
                marker.setAnimation(animation);
                marker.startAnimation();
                provinceMarkers.add(marker);
            }
        }
    }

    /**
     * Removes province and station markers, then draws one bubble for every city in every province
     * group.
     */
    public void showCityMarker(){
        if (provinceMarkers!=null && provinceMarkers.size()>0){
            for (Marker marker:provinceMarkers){
                marker.remove();
            }
            provinceMarkers.clear();
        }
        if (markers!=null && markers.size()>0){
            for (Marker marker:markers){
                marker.remove();
            }
            markers.clear();
        }
        // As with provinces, city bubbles are rebuilt only when none are currently drawn.
        if ((cityMarkers==null ||cityMarkers.size()<=0) && cities!=null && cities.size()>0){
            Iterator<Map.Entry<String,ArrayList<ClusterPoint>>> iterator = cities.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String,ArrayList<ClusterPoint>> entry = iterator.next();
                ArrayList<ClusterPoint> cityList = entry.getValue();
                Iterator<ClusterPoint> cityIterator = cityList.iterator();
                while (cityIterator.hasNext()){
                    ClusterPoint city = cityIterator.next();
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(new LatLng(city.lat, city.lon));
                    markerOption.title(city.name);
                    markerOption.draggable(false);
                    markerOption.icon(getClusterPointBitmap(city.count));
                    Marker marker = aMap.addMarker(markerOption);
                    // Marking the point as a city tells onMarkerClick to zoom straight to it at
                    // level 13.
                    city.pointType = 2;
                    marker.setObject(city);

                    if (animation==null){
                        animation = new ScaleAnimation(0,1,0,1);
                        animation.setDuration(500);
                        animation.setInterpolator(new BounceInterpolator());
                    }
                    marker.setAnimation(animation);
                    marker.startAnimation();
                    cityMarkers.add(marker);
                }
            }
        }
    }

    /**
     * True only when both the province list and the city map are present and non-empty, which is
     * when showProvinceMarker and showCityMarker can draw.
     */
    public boolean hasProvinceCity(){
        return !(provinces == null || provinces.size() <= 0 || cities == null || cities.size() <= 0);
    }


    /**
     * Removes every province, city and station marker but leaves the location marker and the
     * stored province and city data in place.
     */
    public void clearMarker() {
        if (provinceMarkers!=null && provinceMarkers.size()>0){
            for (Marker marker:provinceMarkers){
                marker.remove();
            }
            provinceMarkers.clear();
        }
        if (cityMarkers!=null && cityMarkers.size()>0){
            for (Marker marker:cityMarkers){
                marker.remove();
            }
            cityMarkers.clear();
        }
        if (markers!=null && markers.size()>0){
            for (Marker marker:markers){
                marker.remove();
            }
            markers.clear();
        }
    }
}

package com.wm.chargingpile;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.wm.chargingpile.mapmarker.ChargerStation;
import com.wm.chargingpile.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.floo.Floo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map home (J1) and place search (J2): markers by zoom from the server's aggregation, filters,
 * the station panel, favourites, search results and the redirects on open.
 */
public class MapTest extends AppTest {

    private MainActivity openMain(double lat, double lng) {
        grantAll();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) MainApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = launch(MainActivity.class, Floo.navigation(MainApplication.getInstance(), "app.main").getIntent());
        settle();
        return main;
    }

    /** Runs the main looper and the cluster overlay's worker threads until all are idle. */
    private static void settle() {
        for (int i = 0; i < 4; i++) {
            idle();
            for (Looper looper : ShadowLooper.getAllLoopers())
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive())
                    shadowOf(looper).idle();
        }
        idle();
    }

    private static AMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.map_view)).getMap();
    }

    private static List<Marker> stations(MainActivity main) {
        List<Marker> list = new ArrayList<>();
        for (Marker m : map(main).getMapScreenMarkers())
            if (m.getObject() instanceof ChargerStation) list.add(m);
        return list;
    }

    private static Marker station(MainActivity main, String stationId) {
        for (Marker m : stations(main))
            if (stationId.equals(((ChargerStation) m.getObject()).stationId)) return m;
        throw new AssertionError("no marker of " + stationId + " among " + stations(main));
    }

    @Test
    public void stationsOfTheAreaShowAndATapShowsTheDetail() {
        MainActivity main = openMain(39.9288, 116.4160);
        assertEquals(15f, map(main).getCameraPosition().zoom, 0.01);
        assertFalse(stations(main).isEmpty());
        map(main).performMarkerClick(station(main, "ST11010101"));
        settle();
        TextView name = main.findViewById(R.id.tv_station_name);
        assertEquals("示例王府井地下停车场充电站", name.getText().toString());
    }
}

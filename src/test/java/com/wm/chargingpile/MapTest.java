/*
 * Tests the map home screen and the place search against the replacement server. Each test
 * launches MainActivity, with or without a location fix, then moves the AMap camera and reads the
 * markers now on screen. The helpers sort each marker by the object attached to it: ChargerStation
 * for a single station, Cluster for grouped stations, ClusterPoint for a province or city
 * aggregate. Outcomes are checked through those markers, the text of views, the path of the next
 * started activity, or a blocking call to Api.
 */
package com.wm.chargingpile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.telrerix.tymap.lib.LocationTask;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.mapmarker.ChargerStation;
import com.wm.chargingpile.mapmarker.Cluster;
import com.wm.chargingpile.pojo.ClusterPoint;
import com.wm.chargingpile.pojo.StartChargingInfo;
import com.wm.chargingpile.ui.activity.MainActivity;
import com.wm.chargingpile.ui.activity.SearchActivity;
import com.wm.chargingpile.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import me.drakeet.floo.Floo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map home and place search: markers by zoom from the server's aggregation, filters,
 * the station panel, favourites, search results and the redirects on open.
 */
public class MapTest extends AppTest {

    /** LocationTask keeps the application context of its first use; each test has a new application. */
    @Before
    public void freshLocationTask() throws Exception {
        // The field name must match LocationTask's own declaration, or getDeclaredField throws
        // NoSuchFieldException and every test fails in setup.
        Field instance = LocationTask.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The intent is built through Floo's page "app.main", as the app's own navigation builds it,
     * rather than as a bare class intent.
     */
    private static Intent mainIntent() {
        return Floo.navigation(MainApplication.getInstance(), "app.main").getIntent();
    }

    /** Main with no location fix: the camera stays on all of China at zoom 4. */
    private MainActivity openMain() {
        grantAll();
        MainActivity main = launch(MainActivity.class, mainIntent());
        settle();
        return main;
    }

    /**
     * locate runs before launch, so the fix is already there when the activity starts. The first
     * test shows this opens at zoom 15.
     */
    private MainActivity openMain(double lat, double lng) {
        grantAll();
        locate(lat, lng);
        MainActivity main = launch(MainActivity.class, mainIntent());
        settle();
        return main;
    }

    /** A user's pan or zoom. */
    private static void moveTo(MainActivity main, double lat, double lng, float zoom) {
        // moveCamera jumps at once. settle lets the camera-change handling and any marker loading
        // finish before the caller reads markers.
        map(main).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        settle();
    }

    private static AMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.map_view)).getMap();
    }

    /**
     * Keeps single-station markers only, leaving out clusters and points, so station can cast each
     * entry to ChargerStation.
     */
    private static List<Marker> stations(MainActivity main) {
        List<Marker> list = new ArrayList<>();
        for (Marker m : map(main).getMapScreenMarkers()) {
            if (m.getObject() instanceof ChargerStation) {
                list.add(m);
            }
        }
        return list;
    }

    /** The ids of the stations on the map, single or in clusters. */
    private static TreeSet<String> shown(MainActivity main) {
        // The TreeSet removes duplicates and sorts the ids, so assertions against set(...) ignore
        // marker order.
        TreeSet<String> ids = new TreeSet<>();
        for (Marker m : map(main).getMapScreenMarkers()) {
            if (m.getObject() instanceof ChargerStation) {
                ids.add(((ChargerStation) m.getObject()).stationId);
            }
            if (m.getObject() instanceof Cluster) {
                for (ChargerStation s : ((Cluster) m.getObject()).getClusterItems()) {
                    ids.add(s.stationId);
                }
            }
        }
        return ids;
    }

    /** The province (1) or city (2) points on the map, by code. */
    private static TreeSet<String> points(MainActivity main, int pointType) {
        TreeSet<String> codes = new TreeSet<>();
        for (Marker m : map(main).getMapScreenMarkers()) {
            // Both conditions are needed: markers of other kinds carry no pointType, and a single
            // code can only be asked for within one layer.
            if (m.getObject() instanceof ClusterPoint && ((ClusterPoint) m.getObject()).pointType == pointType) {
                codes.add(((ClusterPoint) m.getObject()).code);
            }
        }
        return codes;
    }

    private static Marker point(MainActivity main, String code) {
        for (Marker m : map(main).getMapScreenMarkers()) {
            if (m.getObject() instanceof ClusterPoint && code.equals(((ClusterPoint) m.getObject()).code)) {
                return m;
            }
        }
        // Failing with the code named makes a missing aggregate show up plainly in the test
        // output.
        throw new AssertionError("no point " + code);
    }

    private static TreeSet<String> set(String... ids) {
        return new TreeSet<>(Arrays.asList(ids));
    }

    private static boolean isCollect(String stationId) {
        // Reads the server's state, not the screen's, by blocking on the single emission of the
        // detail call.
        return Api.getInstance().chargerDetail(stationId).toBlocking().single().data.isCollect;
    }

    private static Marker station(MainActivity main, String stationId) {
        for (Marker m : stations(main)) {
            if (stationId.equals(((ChargerStation) m.getObject()).stationId)) {
                return m;
            }
        }
        // The message lists the station markers that are present, to show what loaded instead.
        throw new AssertionError("no marker of " + stationId + " among " + stations(main));
    }

    @Test
    public void stationsOfTheAreaShowAndATapShowsTheDetail() {
        // With a fix near the Wangfujing station, the map opens at zoom 15 with that area's
        // stations as single markers. Tapping one fills the bottom panel from its detail.
        MainActivity main = openMain(39.9288, 116.4160);
        assertEquals(15f, map(main).getCameraPosition().zoom, 0.01);
        assertEquals("当前位置：北京市", text(main, R.id.tv_my_location));
        assertFalse(stations(main).isEmpty());
        map(main).performMarkerClick(station(main, "ST11010101"));
        settle();
        TextView name = main.findViewById(R.id.tv_station_name);
        assertEquals("示例王府井地下停车场充电站", name.getText().toString());
        assertEquals("空闲7/共10个", text(main, R.id.tv_station_state));
        assertEquals("07:00-23:00", text(main, R.id.tv_open_time));
        main.findViewById(R.id.ll_look_comment).performClick();
        // The comment row leads to the station page.
        assertEquals("/charging-station", nextPath(main));
    }

    @Test
    public void buttonsOpenTheirPagesOrLogin() {
        MainActivity main = openMain();
        // buttons[i] pairs with out[i] and in[i]. Logged out, every button except help goes to
        // /login. Logged in, each opens its own page.
        int[] buttons = {R.id.user_help, R.id.have_gift, R.id.fl_user_info, R.id.qr_code};
        String[] out = {"/help", "/login", "/login", "/login"};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(out[i], nextPath(main));
        }
        login();
        // A fresh MainActivity is opened after login, so the clicks run on a screen created in the
        // logged-in state.
        main = openMain();
        String[] in = {"/help", "/web", "/personal-center", "/qr-code"};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(in[i], nextPath(main));
        }
    }

    @Test
    public void arrearsDialogBlocksUntilTheBalanceIsPositive() {
        login();
        // The negative balance is set before the activity is created, so the arrears dialog is up
        // as soon as Main starts.
        server.setBalance(DEMO, -12.5);
        grantAll();
        ActivityController<MainActivity> controller = controller(MainActivity.class, mainIntent());
        settle();
        Dialog owe = ShadowDialog.getLatestDialog();
        assertTrue(owe.isShowing());
        // Back must not dismiss it: the dialog is still showing afterwards.
        owe.onBackPressed();
        assertTrue(owe.isShowing());
        owe.findViewById(R.id.goto_recharge).performClick();
        assertEquals("/recharge", nextPath(controller.get()));
        // Stopping here and calling restart().resume() below sends Main through its return path.
        // The dialog closing then shows that the balance is checked again on return.
        controller.pause().stop();
        // the recharge screen paid and refreshed the user
        server.setBalance(DEMO, 20);
        // saveLogin stores the user just fetched, whose balance is now 20, before Main comes back
        // to the foreground.
        LoginUtils.saveLogin(Api.getInstance().userInfo().toBlocking().single().data);
        controller.restart().resume();
        assertFalse(owe.isShowing());
    }

    @Test
    public void markerLayersFollowTheZoom() {
        MainActivity main = openMain();
        // zoom 4: the provinces of the server's aggregation
        assertEquals(set("110000", "310000", "330000"), points(main, 1));
        moveTo(main, 35.86, 104.20, 6);
        assertEquals(set("110000", "310000", "330000"), points(main, 1));
        assertTrue(points(main, 2).isEmpty());
        // At zoom 7 the layer switches from provinces to cities. The two layers are never both
        // present in these checks.
        moveTo(main, 31.2, 121.47, 7);
        assertEquals(set("1101", "3101", "3301"), points(main, 2));
        assertTrue(points(main, 1).isEmpty());
        moveTo(main, 31.2, 121.47, 10);
        assertEquals(set("1101", "3101", "3301"), points(main, 2));
        // Zoom 10 still shows only city points; no station markers appear until the zoom goes
        // above 10.
        assertTrue(shown(main).isEmpty());
        // above 10: the stations of the area under the camera (Beijing, 1101), no points
        moveTo(main, 39.93, 116.37, 11);
        // 15 is the number of seeded stations in the Beijing area under the camera.
        assertEquals(15, shown(main).size());
        assertTrue(points(main, 2).isEmpty());
        // out to the provinces and back in, twice: the same area's stations come back each time
        for (int i = 0; i < 2; i++) {
            moveTo(main, 39.93, 116.37, 5);
            assertTrue(shown(main).isEmpty());
            assertEquals(3, points(main, 1).size());
            moveTo(main, 39.93, 116.37, 11);
            assertEquals(15, shown(main).size());
        }

        // a province tap (one city) zooms to 10 on it, a city tap to 13
        moveTo(main, 35.86, 104.20, 4);
        // Tapping the province point "310000" zooms the camera to 10 on it.
        map(main).performMarkerClick(point(main, "310000"));
        settle();
        assertEquals(10f, map(main).getCameraPosition().zoom, 0.01);
        map(main).performMarkerClick(point(main, "3101"));
        settle();
        CameraPosition camera = map(main).getCameraPosition();
        assertEquals(13f, camera.zoom, 0.01);
        // Every station shown after the city tap has an id starting with ST3101, the tapped city's
        // code after the ST prefix.
        assertFalse(shown(main).isEmpty());
        for (String id : shown(main)) {
            assertTrue(id, id.startsWith("ST3101"));
        }
    }

    @Test
    public void typeAndOperatorFiltersChooseTheStations() {
        MainActivity main = openMain();
        moveTo(main, 39.93, 116.37, 11);
        // The base count with no filter is 15.
        assertEquals(15, shown(main).size());
        // slow: stations with slow guns only; 102, 103 and 501 have fast guns alone
        main.<android.widget.RadioButton>findViewById(R.id.rb_slow).setChecked(true);
        settle();
        // 12 = 15 − 3 fast-only stations. Only 102 and 501 are checked by id here; 103 shows only
        // in the count.
        assertEquals(12, shown(main).size());
        assertFalse(shown(main).contains("ST11010102"));
        assertFalse(shown(main).contains("ST11010501"));
        // fast: 803 has slow guns alone
        main.<android.widget.RadioButton>findViewById(R.id.rb_fast).setChecked(true);
        settle();
        // 14 = 15 − 1, for 803.
        assertEquals(14, shown(main).size());
        assertFalse(shown(main).contains("ST11010803"));
        main.<android.widget.RadioButton>findViewById(R.id.rb_all).setChecked(true);
        settle();
        assertEquals(15, shown(main).size());

        // operators: TELD alone, then together with slow
        main.findViewById(R.id.rl_operator_container).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(filter.isShowing());
        ((CheckBox) filter.findViewById(R.id.cb_yw)).setChecked(false);
        ((CheckBox) filter.findViewById(R.id.cb_xx)).setChecked(false);
        // With cb_yw and cb_xx unchecked, confirming applies the operator filter alone, which
        // leaves the four stations below.
        filter.findViewById(R.id.action_confirm).performClick();
        settle();
        assertFalse(filter.isShowing());
        assertEquals(set("ST11010103", "ST11010502", "ST11010801", "ST11010805"), shown(main));
        main.<android.widget.RadioButton>findViewById(R.id.rb_slow).setChecked(true);
        settle();
        // Adding slow drops 103, which has fast guns alone, leaving three of the four.
        assertEquals(set("ST11010502", "ST11010801", "ST11010805"), shown(main));
        // the close icon shuts the dialog
        main.findViewById(R.id.rl_operator_container).performClick();
        // Reopening shows the same dialog object that was confirmed before, so the filter dialog
        // is kept and reused rather than built on each click.
        assertTrue(filter.isShowing());
        filter.findViewById(R.id.iv_close).performClick();
        assertFalse(filter.isShowing());

        // both chosen before any station has loaded: the stations that then load follow them
        main = openMain();
        main.<android.widget.RadioButton>findViewById(R.id.rb_slow).setChecked(true);
        main.findViewById(R.id.rl_operator_container).performClick();
        filter = ShadowDialog.getLatestDialog();
        ((CheckBox) filter.findViewById(R.id.cb_yw)).setChecked(false);
        ((CheckBox) filter.findViewById(R.id.cb_xx)).setChecked(false);
        filter.findViewById(R.id.action_confirm).performClick();
        // There is no settle between choosing the filters and moving the camera. The filters are
        // set on a screen with no stations yet, the move triggers the first load, and that load
        // must already come back filtered.
        moveTo(main, 39.93, 116.37, 11);
        assertEquals(set("ST11010502", "ST11010801", "ST11010805"), shown(main));
    }

    @Test
    public void favouriteToggleLoggedIn() {
        login();
        MainActivity main = openMain(39.9361, 116.3926);
        // Dialogs shown on start for a logged-in user are dismissed, so the later getLatestDialog
        // is the removal confirmation.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        assertFalse(isCollect("ST11010103"));
        map(main).performMarkerClick(station(main, "ST11010103"));
        settle();
        // Adding asks nothing: one click makes the station a favourite on the server.
        main.findViewById(R.id.iv_collect).performClick();
        settle();
        assertTrue(isCollect("ST11010103"));
        // removal asks first
        main.findViewById(R.id.iv_collect).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        clickText(confirm, "确定");
        settle();
        assertFalse(isCollect("ST11010103"));
        // Nothing was started, so the logged-in toggle never routes to login.
        assertNull(nextPath(main));
    }

    @Test
    public void favouriteLoggedOutOpensLogin() {
        MainActivity main = openMain(39.9288, 116.4160);
        map(main).performMarkerClick(station(main, "ST11010101"));
        settle();
        // Logged out, the favourite icon leads to login instead of calling the server.
        main.findViewById(R.id.iv_collect).performClick();
        assertEquals("/login", nextPath(main));
    }

    @Test
    public void searchResultMovesTheMap() {
        grantAll();
        // A controller is used so Main can be stopped while SearchActivity runs and restarted
        // afterwards to take its result.
        ActivityController<MainActivity> controller = controller(MainActivity.class, mainIntent());
        MainActivity main = controller.get();
        settle();
        main.findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("/search", intent.getData().getPath());
        controller.pause().stop();
        SearchActivity search = launch(SearchActivity.class, intent);
        search.<EditText>findViewById(R.id.et_search).setText("国贸");
        idle();
        RecyclerView list = search.findViewById(R.id.rv_search);
        // The list is measured and laid out by hand to create its rows. Each text change needs
        // another layout before getChildAt(0) shows the new results.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("国贸（北京市朝阳区）", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // no match: its row, bound into the result's holder, takes no tap
        search.<EditText>findViewById(R.id.et_search).setText("无此地名");
        idle();
        list.layout(0, 0, 480, 800);
        assertEquals("您查询的地址，没有匹配的查询结果", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).performClick();
        assertFalse(search.isFinishing());
        search.<EditText>findViewById(R.id.et_search).setText("国贸");
        idle();
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // Tapping a real result finishes the search screen.
        assertTrue(search.isFinishing());
        // Restarting Main hands it the result, and the camera centres on the chosen place at zoom
        // 15.
        controller.restart().resume();
        settle();
        CameraPosition camera = map(main).getCameraPosition();
        assertEquals(39.9087, camera.target.latitude, 1e-4);
        assertEquals(116.4605, camera.target.longitude, 1e-4);
        assertEquals(15f, camera.zoom, 0.01);

        // a name comes back: Main searches for it
        Bundle named = new Bundle();
        named.putInt("result_code", 1);
        named.putDouble("latitude", -1);
        named.putDouble("longitude", -1);
        named.putString("name", "外滩");
        // onReceivedResult is called directly with the bundle; the camera then lands on the
        // coordinates of the name 外滩.
        main.onReceivedResult(named);
        settle();
        camera = map(main).getCameraPosition();
        assertEquals(31.2400, camera.target.latitude, 1e-4);
        assertEquals(121.4900, camera.target.longitude, 1e-4);
    }

    @Test
    public void unfinishedBillOpensItsScreen() {
        login();
        // The order is applied for and started on the server before Main opens, so Main starts the
        // charging screen with that order in its StartChargingInfo extra.
        String orderNo = Api.getInstance().chargingApply("100001", "1").toBlocking().single().data.orderNo;
        Api.getInstance().chargingStart(orderNo).toBlocking().single();
        MainActivity main = openMain();
        Intent charging = shadowOf(main).getNextStartedActivity();
        assertEquals("/start-charging", charging.getData().getPath());
        assertEquals(orderNo, ((StartChargingInfo) charging.getSerializableExtra("startInfo")).orderNo);

        // The server clock moves on 60000 ms, one minute, before the stop. Once the order is
        // stopped, Main opens pay confirmation for it instead.
        server.advanceClock(60000);
        Api.getInstance().chargingStop(orderNo).toBlocking().single();
        main = openMain();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals("/pay-confirm", pay.getData().getPath());
        assertEquals(orderNo, pay.getStringExtra("orderNo"));
    }
}

/*
 * Drives the home map screen: zoomed out it shows province or city aggregate markers, and zoomed
 * in it shows clustered charging stations, opening a detail panel when a station marker is chosen.
 * Each camera stop picks a layer by zoom level. Above zoom 10, a reverse geocode of the map centre
 * yields an area code, and its first four characters choose which station list to load into the
 * cluster overlay. That overlay shares one filter condition with the type radio group and the
 * operator filter dialog. Account, bill and notice requests run at creation and again after a
 * login event.
 */
package com.wm.chargingpile.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telrerix.tymap.lib.LocationTask;
import com.telrerix.tymap.lib.OnLocationGetListener;
import com.telrerix.tymap.lib.OnMarkerSelectListener;
import com.telrerix.tymap.lib.PositionEntity;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.cache.CacheRepository;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.config.H5Urls;
import com.wm.chargingpile.event.LoginEvent;
import com.wm.chargingpile.event.PayEvent;
import com.wm.chargingpile.mapmarker.ChargerStation;
import com.wm.chargingpile.mapmarker.ClusterOverlay;
import com.wm.chargingpile.mapmarker.FilterCondition;
import com.wm.chargingpile.mapmarker.MapMarker;
import com.wm.chargingpile.pojo.ActivityRemind;
import com.wm.chargingpile.pojo.ChargerStationDetail;
import com.wm.chargingpile.pojo.ChargingAggregation;
import com.wm.chargingpile.pojo.StartChargingInfo;
import com.wm.chargingpile.pojo.WMUser;
import com.wm.chargingpile.ui.base.BaseActivity;
import com.wm.chargingpile.ui.drawable.GradientBackground;
import com.wm.chargingpile.ui.view.ChargingStationView;
import com.wm.chargingpile.ui.widget.CallConfirmDialog;
import com.wm.chargingpile.ui.widget.FilterDialog;
import com.wm.chargingpile.ui.widget.IconLoadingDialog;
import com.wm.chargingpile.ui.widget.NotificationDialog;
import com.wm.chargingpile.ui.widget.OweDialog;
import com.wm.chargingpile.util.AppUtils;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.ShowUtils;
import com.wm.chargingpile.util.UpdateChecker;
import com.talvirio.runtimepermission.PermissionDenied;
import com.talvirio.runtimepermission.PermissionGranted;
import com.talvirio.runtimepermission.PermissionListener;
import com.talvirio.runtimepermission.YQPermission;
import com.talvirio.runtimepermission.YQPermissionUtil;

import me.drakeet.floo.Floo;
import me.drakeet.floo.StackCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the map, location, geocode, POI search, dialog, filter and navigation stack callbacks
 * itself, so every asynchronous result comes back into this class and works on its fields
 * directly.
 */
public class MainActivity extends BaseActivity implements
        AMap.OnMapLoadedListener,
        AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener,
        OnLocationGetListener,
        DialogInterface.OnDismissListener,
        OnMarkerSelectListener,
        ChargingStationView.ChargingStationViewDismissListener,
        GeocodeSearch.OnGeocodeSearchListener,
        RadioGroup.OnCheckedChangeListener,
        FilterDialog.FilterListener,
        PoiSearch.OnPoiSearchListener,
        StackCallback {
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.tv_operator_sort)
    TextView tvOperatorSort;
    @BindView(R.id.location_pin)
    ImageView locationPin;
    @BindView(R.id.rl_operator_container)
    RelativeLayout rlOperatorContainer;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.tv_my_location)
    TextView tvMyLocation;
    @BindView(R.id.station_detail_view)
    ChargingStationView stationDetailView;
    /**
     * Map instance taken once from mapView in onCreate; every camera, marker and cluster call goes
     * through it.
     */
    private AMap aMap;
    /**
     * Owns the markers that are not clusters: province and city aggregates, the location marker
     * and the currently selected marker, all driven from the callbacks below.
     */
    private MapMarker mapMarker;
    private LocationTask mLocationTask;
    /**
     * Four-character area prefix whose stations are currently drawn. It is emptied whenever the
     * zoom drops to 10 or below, so zooming back into the same area loads it again.
     */
    private String currentAdCode;
    /**
     * Prefix whose station list is being loaded. It is empty when no load is pending, is cleared
     * when a load completes or fails, and tells onDismiss whether to bring the loading dialog
     * back.
     */
    private String currentAdCodeGetting;
    private TranslateAnimation animation;
    /**
     * Kept so that a request for a newer area can cancel the older one before it delivers stale
     * stations.
     */
    private Subscription cityStationListSubscription;
    /**
     * True from the moment a reverse geocode is sent until onRegeocodeSearched runs, so only one
     * lookup is pending at a time.
     */
    private boolean geocoderSearching = false;
    private GeocodeSearch geocoderSearch;
    /**
     * Stays null until the first station list arrives and creates it, which is why every use of it
     * is null-checked.
     */
    private ClusterOverlay mClusterOverlay;
    private IconLoadingDialog iconLoadingDialog;
    private FilterDialog filterDialog;
    /**
     * Single instance shared with the cluster overlay. It is changed in place by the radio group
     * and the filter dialog and then pushed again with updateFilterCondition.
     */
    private FilterCondition filterCondition;
    /**
     * Tells mapMarker whether a fix is the first one; it is cleared after the first accepted fix,
     * and the locate button only re-centres on stored coordinates once it is false.
     */
    private boolean isFirstLocationGet = true;
    /**
     * Latest POI query, kept so onPoiSearched can ignore results that belong to an older search.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Target that onResume animates to at zoom 15 and then clears; it is filled by a coordinate
     * result from another screen.
     */
    private LatLng needMoveCameraOnResume = null;
    private NotificationDialog notificationDialog;
    private OweDialog oweDialog;

    @Override
    protected int provideLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView is used right after this call, so the view must already be bound when the base
        // onCreate returns.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mapView.onCreate(savedInstanceState);// 此方法必须调用，地图需要在很多情况下保存绘制的当前状态。
        // aMap and mapMarker are created together here and nowhere else, so mapMarker is non-null
        // whenever aMap is.
        if (aMap == null) {
            aMap = mapView.getMap();
            mapMarker = new MapMarker(this, this, aMap);
        }
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);// 指南针
        mUiSettings.setMyLocationButtonEnabled(false);// 定位按钮
        mUiSettings.setScaleControlsEnabled(true);// 比例尺
        mUiSettings.setLogoPosition(2);
        mUiSettings.setZoomControlsEnabled(false);// 虚拟缩放按钮
        mUiSettings.setRotateGesturesEnabled(false);// 禁止旋转手势
        mLocationTask = LocationTask.getInstance(getApplicationContext());
        mLocationTask.setOnLocationGetListener(this);
        filterCondition = new FilterCondition();
        // The default is checked before the listener is attached, so this first check does not
        // reach onCheckedChanged and the filter type keeps its initial value.
        rgType.check(R.id.rb_all);
        rgType.setOnCheckedChangeListener(this);
        stationDetailView.setListener(this);
        // Extras of the launching intent may ask to open the login screen straight away.
        needJump(getIntent().getExtras());
        // These three requests start independently; their results arrive in any order on the main
        // thread.
        getActivityRemind();
        getProvinceCityPoint();
        getUnfinishedBill();
        if (LoginUtils.isLogin()) {
            refreshUserInfo();
        }
        UpdateChecker.check(this, false);
        // Only the permission is requested here; the first locate is started from onMapLoaded.
        boolean granted = YQPermissionUtil.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (!granted) {
            getLocationPermission();
        }
        GradientBackground.bg(findViewById(R.id.search_layout));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A newly delivered intent is handled the same way as the one that created the activity.
        needJump(intent.getExtras());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the global money value is positive on return to this screen, the debt dialog is
        // closed if it exists.
        if (GlobalConstants.money > 0) {
            if (oweDialog != null) {
                oweDialog.dismiss();
            }
        }
    }

    private void needJump(Bundle bundle) {
        // A null or empty bundle means nothing to route; only a page value of "login" leads
        // anywhere.
        if (bundle == null || bundle.isEmpty()) {
            return;
        }
        String page = bundle.getString("page", "");
        if (!TextUtils.isEmpty(page) && page.equals("login")) {
            Floo.navigation(this, "app.login")
                    .start();
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the base teardown, while the activity window still exists.
        dismissAllDialog();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The overlay is destroyed and cleared before the map view that it draws on is destroyed.
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
            mClusterOverlay = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mLocationTask != null) {
            mLocationTask.onDestroy();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // A pending target is applied once the map view has resumed and is then cleared, so it
        // moves the camera only once.
        if (needMoveCameraOnResume != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(needMoveCameraOnResume, 15));
            needMoveCameraOnResume = null;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open station panel and only leaves the screen when no panel is
        // showing.
        if (stationDetailView != null && stationDetailView.isShowing()) {
            stationDetailView.gone();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({
            R.id.tv_search,
            R.id.user_help,
            R.id.have_gift,
            R.id.rl_operator_container,
            R.id.call_customer_service,
            R.id.get_location,
            R.id.fl_user_info,
            R.id.qr_code
    })
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search: {
                // The tapped view is shared with the search screen under the transition name
                // "layout-search", so the search box animates between the two screens.
                ActivityOptionsCompat sceneTransitionAnimation = ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, "layout-search");
                Intent searchIntent = Floo.navigation(this, "app.search").getIntent();
                ActivityCompat.startActivity(this, searchIntent, sceneTransitionAnimation.toBundle());
            }
            break;
            case R.id.user_help:
                Floo.navigation(this, "app.help")
                        .start();
                break;
            case R.id.have_gift: {
                // Without a login, the route to the login screen carries the campaign url and
                // title along with it.
                if (LoginUtils.isLogin()) {
                    Floo.navigation(this, "app.web")
                            .putExtra("extra_url", H5Urls.CAMPAIGN)
                            .putExtra("extra_title", "活动中心")
                            .start();
                } else {
                    Floo.navigation(this, "app.login")
                            .putExtra("extra_login_finish", true)
                            .putExtra("extra_jump_2_activity", 4)
                            .putExtra("extra_title", "活动中心")
                            .putExtra("extra_url", H5Urls.CAMPAIGN)
                            .start();
                    ShowUtils.toast("请先登录");
                }
            }
            break;
            case R.id.rl_operator_container:
                // The filter dialog is built on first use and reports both choices and dismissal
                // back to this activity.
                if (filterDialog == null) {
                    filterDialog = new FilterDialog(this);
                    filterDialog.setListener(this);
                    filterDialog.setOnDismissListener(this);
                }
                // The operator button is highlighted while the dialog is open; onDismiss restores
                // the grey look only when every operator is checked.
                tvOperatorSort.setTextColor(Color.WHITE);
                ivDown.setImageResource(R.drawable.icon_down_white);
                rlOperatorContainer.setBackgroundResource(R.drawable.homepage_operator_bg);
                filterDialog.show();
                break;
            case R.id.call_customer_service: {
                CallConfirmDialog callConfirmDialog = new CallConfirmDialog(this, GlobalConstants.servicePhone);
                callConfirmDialog.show();
            }
            break;
            case R.id.get_location: {
                // Without location permission, the tap only asks for it; a later tap is needed to
                // locate, because the grant callback starts nothing.
                boolean granted = YQPermissionUtil.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (!granted) {
                    getLocationPermission();
                    return;
                }
                mLocationTask.startSingleLocate();
                // After the first fix, mapMarker is also pointed at the last stored coordinates
                // while the fresh locate is in progress.
                if (!isFirstLocationGet) {
                    mapMarker.locationReGet(GlobalConstants.my_location_lat, GlobalConstants.my_location_lng);
                }
            }
            break;
            case R.id.qr_code:
                // With a login and camera permission, the scanner opens at once; otherwise
                // getCameraPermission opens it once permission is granted.
                if (LoginUtils.isLogin()) {
                    boolean granted = YQPermissionUtil.isGranted(this, Manifest.permission.CAMERA);
                    if (granted) {
                        Floo.navigation(this, "app.qr-code").start();
                        return;
                    }
                    getCameraPermission();

                } else {
                    Floo.navigation(this, "app.login")
                            .putExtra("extra_login_finish", true)
                            .putExtra("extra_jump_2_activity", 3)
                            .start();
                    ShowUtils.toast("请先登录");
                }
                break;
            case R.id.fl_user_info:
                if (LoginUtils.isLogin()) {
                    Floo.navigation(this, "app.personal-center")
                            .start();
                } else {
                    Floo.navigation(this, "app.login")
                            .start();
                    ShowUtils.toast("请先登录");
                }
                break;
        }
    }

    /**
     * Searches AMap POIs by keyword with no type or city limit and asks for the first page of at
     * most ten items. The query is stored so that onPoiSearched accepts only its own result.
     */
    protected void doSearchQuery(String keyword) {
        query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 地图加载完成的回调
     */
    @Override
    public void onMapLoaded() {
        // The first locate waits until the map is loaded, so the location marker has a map to be
        // drawn on.
        mLocationTask.startSingleLocate();
        pinAnimation();
    }

    @Override
    public void onMarkerSelect(Marker marker) {
        // Only markers tagged with a ChargerStation open a detail panel; aggregate markers and
        // untagged markers are ignored here.
        Object object = marker.getObject();
        if (object != null && object instanceof ChargerStation) {
            ChargerStation cs = (ChargerStation) object;
            getStationDetail(cs.stationId);
        }
    }

    /**
     * 触摸maker点击事件处理
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes every marker click, so AMap's default marker click handling
        // never runs. Only tagged markers are passed on to mapMarker.
        if (marker.getObject() != null && mapMarker != null) {
            mapMarker.onMarkerClick(marker);
        }
        return true;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Passed on during the move so the overlay can respond before the camera settles.
        if (mClusterOverlay != null) {
            mClusterOverlay.onCameraChange(cameraPosition);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Zoom picks the layer: at 6 or below, province markers; above 6 up to 10, city markers;
        // above 10, station clusters for the centre's area. For example, zoom 12 triggers a
        // reverse geocode, while zoom 8 shows city markers and empties the clusters.
        if (cameraPosition.zoom <= 6) {
            if (mapMarker != null) {
                if (mapMarker.hasProvinceCity()) {
                    mapMarker.showProvinceMarker();
                } else {
                    // The aggregate data has not arrived yet, so it is requested again; its result
                    // shows the layer that matches the zoom at that time.
                    getProvinceCityPoint();
                }
            }
            if (mClusterOverlay != null) {
                mClusterOverlay.clearData();
            }
            // Clearing the drawn prefix forces a fresh station load the next time the map zooms
            // past 10.
            currentAdCode = "";
        } else if (cameraPosition.zoom <= 10) {
            if (mapMarker != null) {
                if (mapMarker.hasProvinceCity()) {
                    mapMarker.showCityMarker();
                } else {
                    getProvinceCityPoint();
                }
            }
            if (mClusterOverlay != null) {
                mClusterOverlay.clearData();
            }
            currentAdCode = "";
        } else {
            // The geocoder is created on the first zoom-in and reused for every later lookup.
            if (geocoderSearch == null) {
                geocoderSearch = new GeocodeSearch(this);
                geocoderSearch.setOnGeocodeSearchListener(this);
            }
            if (mapMarker != null) {
                mapMarker.clearMarker();
            }
            // A camera stop that comes while a lookup is pending starts no new one; the pending
            // lookup's centre decides the area.
            if (!geocoderSearching) {
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude,
                        cameraPosition.target.longitude), 200, "autonavi");
                geocoderSearch.getFromLocationAsyn(query);
                geocoderSearching = true;
            }
        }
        // The overlay sees every camera stop, whichever zoom branch ran above.
        if (mClusterOverlay != null) {
            mClusterOverlay.onCameraChangeFinish(cameraPosition);
        }
        pinAnimation();
    }

    private void pinAnimation() {
        // One bounce animation is built lazily and reused. It drops the centre pin 50 pixels onto
        // its place over 500 ms, and fill-after keeps the pin at its final position.
        if (animation == null) {
            animation = new TranslateAnimation(0, 0, -50, 0);
            animation.setFillAfter(true);
            animation.setInterpolator(new BounceInterpolator());
            animation.setDuration(500);
        }
        locationPin.startAnimation(animation);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // The flag is cleared before any check, so an empty or failed result still unblocks the
        // next camera stop.
        geocoderSearching = false;
        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                && !TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getAdCode())) {
            String adCode = regeocodeResult.getRegeocodeAddress().getAdCode();
            // A result is skipped when its prefix is already drawn or already loading. For
            // example, with currentAdCode "4403", a new code "440305" gives "4403" and returns
            // early, while "440106" gives "4401" and loads that area.
            if (!(TextUtils.isEmpty(currentAdCode)) && adCode.length() > 4 && adCode.substring(0, 4).equals(currentAdCode)) {
                return;
            }
            if (!(TextUtils.isEmpty(currentAdCodeGetting)) && adCode.length() > 4 && adCode.substring(0, 4).equals(currentAdCodeGetting)) {
                return;
            }
            // The prefix is marked as loading before the request starts, so repeated results for
            // the same area during the load are dropped.
            currentAdCodeGetting = adCode.substring(0, 4);
            getCityStationList(currentAdCodeGetting);
        }
    }

    private void getActivityRemind() {
        // Errors are ignored. Each successful reply shows at most one dialog, chosen by its type,
        // and any other type shows nothing.
        Subscription subscription = Api.getInstance().activityRemind()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ActivityRemind>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Result<ActivityRemind> result) {
                        if (result.success && result.data != null) {
                            if (result.data.type == 1) {
                                //普通通知
                                if (notificationDialog == null) {
                                    notificationDialog = new NotificationDialog(MainActivity.this);
                                    // The notification dialog reports its dismissal to onDismiss,
                                    // which can then show the loading dialog that it was hiding.
                                    notificationDialog.setOnDismissListener(MainActivity.this);
                                }
                                notificationDialog.show(result.data);
                            } else if (result.data.type == 2) {
                                //欠款提醒
                                if (oweDialog == null) {
                                    oweDialog = new OweDialog(MainActivity.this);
                                }
                                oweDialog.show(result.data);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onLocationGet(PositionEntity pe) {
        // Null positions and positions with a zero or negative latitude or longitude are dropped
        // before any state changes.
        if (pe == null || pe.latitue <= 0 || pe.longitude <= 0) {
            return;
        }
        // mapMarker is told whether this is the first accepted fix, and later fixes are reported
        // as not first.
        mapMarker.locationGet(pe, isFirstLocationGet);
        isFirstLocationGet = false;
        if (!TextUtils.isEmpty(pe.city)) {
            tvMyLocation.setText(getResources().getString(R.string.text_your_current_location, pe.city));
        }
    }

    @Override
    public void onRegecodeGet(PositionEntity pe) {

    }

    @Override
    public void chargingStationViewDismiss() {
        // Closing the station panel also removes the selected look from its marker.
        if (mapMarker != null) {
            mapMarker.resetCurrentSelectMarker();
        }
    }

    @Override
    public void filterSelected(String filter) {
        if (filterCondition != null) {
            // The operator list is read from the dialog each time a filter is chosen. The
            // filter string passed in is not used. It is kept even before the cluster overlay
            // exists, which is then created with it.
            filterCondition.operators = filterDialog.getCheckOperatorList();
            if (mClusterOverlay != null) {
                mClusterOverlay.updateFilterCondition(filterCondition);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After the filter dialog closes, the button keeps its highlight unless every operator is
        // checked.
        if (dialog instanceof FilterDialog) {
            if (filterDialog != null && filterDialog.isCheckAll()) {
                tvOperatorSort.setTextColor(Color.parseColor("#7a7a7a"));
                ivDown.setImageResource(R.drawable.icon_down_gray);
                rlOperatorContainer.setBackgroundResource(0);
            }
        } else {
            // Among the dialogs created here, only the notification dialog also routes here. If a
            // station load is still pending, the loading dialog that getCityStationList held back
            // is shown now and can be cancelled.
            if (!TextUtils.isEmpty(currentAdCodeGetting)) {
                if (iconLoadingDialog == null) {
                    iconLoadingDialog = new IconLoadingDialog(this, "电站加载中");
                }
                iconLoadingDialog.show();
                iconLoadingDialog.setCancelable(true);
            }
        }
    }

    private void getStationDetail(String stationId) {
        // The base class loading indicator covers the request and is hidden on both success and
        // error.
        loading();
        Subscription subscription = Api.getInstance().chargerDetail(stationId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ChargerStationDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Result<ChargerStationDetail> result) {
                        dismissLoading();
                        // A failed reply shows the server's state description; a successful reply
                        // without data shows a generic failure toast.
                        if (result.success) {
                            if (result.data != null) {
                                stationDetailView.show(result.data);
                            } else {
                                ShowUtils.toast("获取电桩信息失败");
                            }
                        } else {
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    private void getCityStationList(final String adCode) {
        // Any earlier area request still running is cancelled, so only the newest area's stations
        // reach the map.
        if (cityStationListSubscription != null && !cityStationListSubscription.isUnsubscribed()) {
            cityStationListSubscription.unsubscribe();
            cityStationListSubscription = null;
        }
        if (iconLoadingDialog == null) {
            iconLoadingDialog = new IconLoadingDialog(this, "电站加载中");
        }
        // The loading dialog is not shown over the filter, debt or notification dialogs; onDismiss
        // can show it later for the notification case.
        if (filterDialog == null || !filterDialog.isShowing()) {
            if (oweDialog == null || !oweDialog.isShowing()) {
                if (notificationDialog == null || !notificationDialog.isShowing()) {
                    iconLoadingDialog.show();
                }
            }
        }
        // Level "2" with the area prefix asks the cache repository for the station aggregation of
        // that area.
        cityStationListSubscription = CacheRepository.getInstance().chargingAggregation("2", adCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChargingAggregation>() {
                    @Override
                    public void onCompleted() {
                        // Both completion and error close the loading dialog and clear the loading
                        // prefix, so the same area can be requested again.
                        if (iconLoadingDialog != null) {
                            iconLoadingDialog.dismiss();
                        }
                        currentAdCodeGetting = "";
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (iconLoadingDialog != null) {
                            iconLoadingDialog.dismiss();
                        }
                        currentAdCodeGetting = "";
                    }

                    @Override
                    public void onNext(ChargingAggregation result) {
                        if (result != null) {
                            // A non-null result marks the area as drawn and replaces the aggregate
                            // markers with clusters. The first result builds the overlay with a 60
                            // dp cluster radius and the shared filter condition; later results
                            // only swap the data.
                            currentAdCode = adCode;
                            mapMarker.clearMarker();
                            if (mClusterOverlay == null) {
                                int clusterRadius = Dimensions.dip2px(60f);
                                mClusterOverlay = new ClusterOverlay(aMap, result.stations, filterCondition, clusterRadius, getApplicationContext());
                            } else {
                                mClusterOverlay.updateData(result.stations);
                            }
                        }
                    }
                });
        addSubscription(cityStationListSubscription);
    }

    private void getProvinceCityPoint() {
        // Level "1" with code "9999" returns the province and city aggregates that feed the outer
        // zoom layers; errors are ignored.
        Subscription subscription = CacheRepository.getInstance().chargingAggregation("1", "9999")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChargingAggregation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ChargingAggregation result) {
                        if (result != null) {
                            mapMarker.addProvinceCityMarker(result);
                            // Data may arrive after the camera has moved, so the layer is chosen
                            // from the current zoom rather than the zoom at request time; above 10
                            // nothing is shown here.
                            CameraPosition cameraPosition = aMap.getCameraPosition();
                            if (cameraPosition.zoom <= 6) {
                                if (mapMarker != null) {
                                    mapMarker.showProvinceMarker();
                                }
                                if (mClusterOverlay != null) {
                                    mClusterOverlay.clearData();
                                }
                            } else if (cameraPosition.zoom <= 10) {
                                if (mapMarker != null) {
                                    mapMarker.showCityMarker();
                                }
                                if (mClusterOverlay != null) {
                                    mClusterOverlay.clearData();
                                }
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void getUnfinishedBill() {
        // Errors are ignored. Only two order statuses lead anywhere; any other status leaves the
        // user on the map.
        Subscription subscription = Api.getInstance().chargingUnfinishedBill()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<StartChargingInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Result<StartChargingInfo> result) {
                        if (result.success && result.data != null) {
                            // Status "1000" goes to the charging screen with the whole start info,
                            // and "1001" goes to payment confirmation with just the order number.
                            if ("1000".equals(result.data.resultChargingOrderStatus)) {
                                ShowUtils.toast("您的账号已经在充电中");
                                Floo.navigation(MainActivity.this, "app.start-charging")
                                        .putExtra("startInfo", result.data)
                                        .start();
                            } else if ("1001".equals(result.data.resultChargingOrderStatus)) {
                                ShowUtils.toast("您有一个未完成订单");
                                Floo.navigation(MainActivity.this, "app.pay-confirm")
                                        .putExtra("orderNo", result.data.orderNo)
                                        .start();
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void refreshUserInfo() {
        // Called only when logged in. Any reply with user data is saved, whatever its success
        // flag; errors leave the stored user unchanged.
        Subscription subscription = Api.getInstance().userInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<WMUser>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Result<WMUser> result) {
                        if (result != null && result.data != null) {
                            LoginUtils.saveLogin(result.data);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Ids other than the three buttons leave the type unchanged but still push the condition to
     * the overlay.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (filterCondition != null) {
            // Type 0 is all, 1 fast and 2 slow, as read by the cluster overlay filter. It is kept
            // even before the cluster overlay exists, which is then created with it.
            switch (checkedId) {
                case R.id.rb_all:
                    filterCondition.type = 0;
                    break;
                case R.id.rb_fast:
                    filterCondition.type = 1;
                    break;
                case R.id.rb_slow:
                    filterCondition.type = 2;
                    break;
            }
            if (mClusterOverlay != null) {
                mClusterOverlay.updateFilterCondition(filterCondition);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // Only result code 1000 is handled. Of a matching result, only the first POI is used, and
        // the camera moves to it at zoom 15 straight away instead of waiting for onResume.
        if (code == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                    // Comparing with the stored query drops results of older searches that arrive
                    // after a newer one has started.
                    if (poiResult.getQuery().equals(query)) {// 是否是同一条
                        PoiItem poiItem = poiResult.getPois().get(0);
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        needMoveCameraOnResume = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(needMoveCameraOnResume, 15));
                        needMoveCameraOnResume = null;
                    }
                }
            }
        }
    }

    private void getLocationPermission() {
        // Granting starts nothing here. A permanent denial offers the app's system settings page,
        // and any other denial offers a warning whose confirm button asks again.
        YQPermission.getInstance(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGranted response) {

                    }

                    @Override
                    public void onPermissionDenied(PermissionDenied response) {
                        if (response.isPermanentlyDenied()) {
                            YQPermissionUtil.showNoPermission(MainActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.gotoAppDetail(MainActivity.this);
                                }
                            }, Manifest.permission.ACCESS_FINE_LOCATION);
                        } else {
                            YQPermissionUtil.showPermissionWarnByName(MainActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getLocationPermission();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, Manifest.permission.ACCESS_FINE_LOCATION);
                        }
                    }
                })
                .start();
    }

    private void getCameraPermission() {
        // Same flow as the location request, except that a grant opens the QR scanner at once.
        YQPermission.getInstance(this)
                .permission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGranted response) {
                        Floo.navigation(MainActivity.this, "app.qr-code").start();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDenied response) {
                        if (response.isPermanentlyDenied()) {
                            YQPermissionUtil.showNoPermission(MainActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.gotoAppDetail(MainActivity.this);
                                }
                            }, Manifest.permission.CAMERA);
                        } else {
                            YQPermissionUtil.showPermissionWarnByName(MainActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getCameraPermission();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, Manifest.permission.CAMERA);
                        }
                    }
                })
                .start();
    }

    private void dismissAllDialog() {
        // Each dialog is closed only if it was created and is showing, so this is also harmless
        // when called with no dialogs open.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        if (iconLoadingDialog != null && iconLoadingDialog.isShowing()) {
            iconLoadingDialog.dismiss();
        }
        if (notificationDialog != null && notificationDialog.isShowing()) {
            notificationDialog.dismiss();
        }
        if (oweDialog != null && oweDialog.isShowing()) {
            oweDialog.dismiss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // After login, the checks that depend on the account run again; the user info refresh does
        // not.
        getActivityRemind();
        getUnfinishedBill();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayEvent payEvent) {
        // Same rule as onRestart: when the global money value is positive after a payment event,
        // the debt dialog is closed.
        if (GlobalConstants.money > 0) {
            if (oweDialog != null) {
                oweDialog.dismiss();
            }
        }
    }

    @Nullable
    @Override
    public String indexKeyForStackTarget() {
        return null;
    }

    @Override
    public void onReceivedResult(@Nullable Object result) {
        // Only Bundle results with result_code 1 are used; any other result is ignored.
        if (result != null && result instanceof Bundle) {
            Bundle bundle = (Bundle) result;
            int resultCode = bundle.getInt("result_code");
            switch (resultCode) {
                case 1:
                    double latitude = bundle.getDouble("latitude", -1);
                    double longitude = bundle.getDouble("longitude", -1);
                    String name = bundle.getString("name");
                    // With no name, the returned coordinates are kept for onResume to apply; with
                    // a name, a POI search for it moves the camera when it returns.
                    if (TextUtils.isEmpty(name)) {
                        // Coordinates default to -1 when absent, and negative values are not kept.
                        if (latitude >= 0 && longitude >= 0) {
                            needMoveCameraOnResume = new LatLng(latitude, longitude);
                        }
                    } else {
                        doSearchQuery(name);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

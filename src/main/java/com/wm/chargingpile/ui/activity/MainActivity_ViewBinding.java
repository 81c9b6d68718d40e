/*
 * Connects MainActivity's fields and click handling to the views of its layout. The constructor
 * looks up each required view under the given source view and assigns eight of them to the
 * activity's fields. On eight views it also attaches a debouncing listener that forwards clicks to
 * target.handleClick, keeping those views in its own fields. unbind reverses this: it clears the
 * activity's fields, removes each listener and drops the held views, and it may run only once.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.view.ChargingStationView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private MainActivity target;

  /**
   * Views that got click listeners are kept here so unbind can remove the listeners, even though
   * most of them are not fields of the activity.
   */
  private View rlOperatorContainerView;

  private View flUserInfoView;

  private View userHelpView;

  private View tvSearchView;

  private View haveGiftView;

  private View qrCodeView;

  private View getLocationView;

  private View callCustomerServiceView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field or method in that error.
    target.tvMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'tvMyLocation'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.locationPin = Utils.findRequiredViewAsType(source, R.id.location_pin, "field 'locationPin'", ImageView.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.tvOperatorSort = Utils.findRequiredViewAsType(source, R.id.tv_operator_sort, "field 'tvOperatorSort'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    // rl_operator_container is both a field and a click target, so it is found once, cast for the
    // field, and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_operator_container, "field 'rlOperatorContainer' and method 'handleClick'");
    target.rlOperatorContainer = Utils.castView(view, R.id.rl_operator_container, "field 'rlOperatorContainer'", RelativeLayout.class);
    rlOperatorContainerView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its reset runs on
    // the main thread, so a burst of taps calls handleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.stationDetailView = Utils.findRequiredViewAsType(source, R.id.station_detail_view, "field 'stationDetailView'", ChargingStationView.class);
    // The remaining click targets are not activity fields, so their descriptions name only the
    // method.
    view = Utils.findRequiredView(source, R.id.fl_user_info, "method 'handleClick'");
    flUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_help, "method 'handleClick'");
    userHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'handleClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.have_gift, "method 'handleClick'");
    haveGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code, "method 'handleClick'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_location, "method 'handleClick'");
    getLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_customer_service, "method 'handleClick'");
    callCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Any call after the first throws IllegalStateException instead of clearing views a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyLocation = null;
    target.mapView = null;
    target.locationPin = null;
    target.rgType = null;
    target.tvOperatorSort = null;
    target.ivDown = null;
    target.rlOperatorContainer = null;
    target.stationDetailView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    rlOperatorContainerView.setOnClickListener(null);
    rlOperatorContainerView = null;
    flUserInfoView.setOnClickListener(null);
    flUserInfoView = null;
    userHelpView.setOnClickListener(null);
    userHelpView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    haveGiftView.setOnClickListener(null);
    haveGiftView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    getLocationView.setOnClickListener(null);
    getLocationView = null;
    callCustomerServiceView.setOnClickListener(null);
    callCustomerServiceView = null;
  }
}

/*
 * Binds the views of CompleteInformationActivity's layout to the activity's fields and sends their
 * clicks to the activity. The constructor looks up each view by resource id and stores it in the
 * activity. The clickable views also get a DebouncingOnClickListener, and every one of those
 * listeners calls the same target.handleClick. unbind later nulls the activity fields, removes the
 * listeners and clears the target, and it may run only once per binding.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;

public class CompleteInformationActivity_ViewBinding implements Unbinder {
  /**
   * The link back to the activity. unbind sets it to null and treats null as the already-unbound
   * state.
   */
  private CompleteInformationActivity target;

  /**
   * The clickable views are kept here as well as in the activity, so unbind can still detach their
   * listeners after it has nulled the activity fields.
   */
  private View selectDrivingLicenseView;

  private View selectVehicleLicenseView;

  private View selectVehicleNumberView;

  private View actionCompleteView;

  @UiThread
  public CompleteInformationActivity_ViewBinding(CompleteInformationActivity target) {
    // Searches the whole window's decor view, so the content view must already be set. Any id that
    // cannot be found throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInformationActivity_ViewBinding(CompleteInformationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // of the given class. The quoted text names the member in that message, so rename it along
    // with the field.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.etInputNickname = Utils.findRequiredViewAsType(source, R.id.et_input_nickname, "field 'etInputNickname'", EditText.class);
    target.tvProvinceChar = Utils.findRequiredViewAsType(source, R.id.tv_province_char, "field 'tvProvinceChar'", TextView.class);
    target.etInputVehicleNumber = Utils.findRequiredViewAsType(source, R.id.et_input_vehicle_number, "field 'etInputVehicleNumber'", EditText.class);
    target.etInputRealName = Utils.findRequiredViewAsType(source, R.id.et_input_realname, "field 'etInputRealName'", EditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    // The view is found once and stored both in the activity field and in the binding field, then
    // given its listener.
    View view = Utils.findRequiredView(source, R.id.select_driving_license, "field 'selectDrivingLicense' and method 'handleClick'");
    target.selectDrivingLicense = view;
    selectDrivingLicenseView = view;
    // After one click, DebouncingOnClickListener ignores further clicks until the main thread runs
    // a re-enable it has posted. A quick double tap therefore reaches handleClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this one entry point with the clicked view as argument, so
        // handleClick has to tell the sources apart.
        target.handleClick(p0);
      }
    });
    target.ivDrivingLicense = Utils.findRequiredViewAsType(source, R.id.iv_driving_license, "field 'ivDrivingLicense'", ImageView.class);
    target.drivingLicenseContainer = Utils.findRequiredView(source, R.id.driving_license_container, "field 'drivingLicenseContainer'");
    target.drivingLicenseHint = Utils.findRequiredViewAsType(source, R.id.driving_license_hint, "field 'drivingLicenseHint'", TextView.class);
    target.drivingLicense = Utils.findRequiredViewAsType(source, R.id.driving_license, "field 'drivingLicense'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_vehicle_license, "field 'selectVehicleLicense' and method 'handleClick'");
    target.selectVehicleLicense = view;
    selectVehicleLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.ivVehicleLicense = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_license, "field 'ivVehicleLicense'", ImageView.class);
    target.vehicleLicenseContainer = Utils.findRequiredView(source, R.id.vehicle_license_container, "field 'vehicleLicenseContainer'");
    target.vehicleLicenseHint = Utils.findRequiredViewAsType(source, R.id.vehicle_license_hint, "field 'vehicleLicenseHint'", TextView.class);
    target.vehicleLicense = Utils.findRequiredViewAsType(source, R.id.vehicle_license, "field 'vehicleLicense'", ImageView.class);
    target.returnMoneyTips = Utils.findRequiredViewAsType(source, R.id.return_money_tips, "field 'returnMoneyTips'", TextView.class);
    // The activity has no field for this view. The binding field below is its only reference, and
    // unbind needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.select_vehicle_number, "method 'handleClick'");
    selectVehicleNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_complete, "method 'handleClick'");
    actionCompleteView = view;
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
    CompleteInformationActivity target = this.target;
    // A second unbind throws here. Clearing target before the other work means the binding counts
    // as unbound from this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.etInputNickname = null;
    target.tvProvinceChar = null;
    target.etInputVehicleNumber = null;
    target.etInputRealName = null;
    target.rgSex = null;
    target.selectDrivingLicense = null;
    target.ivDrivingLicense = null;
    target.drivingLicenseContainer = null;
    target.drivingLicenseHint = null;
    target.drivingLicense = null;
    target.selectVehicleLicense = null;
    target.ivVehicleLicense = null;
    target.vehicleLicenseContainer = null;
    target.vehicleLicenseHint = null;
    target.vehicleLicense = null;
    target.returnMoneyTips = null;

    // Each anonymous listener captured the activity through the constructor parameter. The views
    // keep the activity reachable until these listeners are set to null.
    selectDrivingLicenseView.setOnClickListener(null);
    selectDrivingLicenseView = null;
    selectVehicleLicenseView.setOnClickListener(null);
    selectVehicleLicenseView = null;
    selectVehicleNumberView.setOnClickListener(null);
    selectVehicleNumberView = null;
    actionCompleteView.setOnClickListener(null);
    actionCompleteView = null;
  }
}

/*
 * Binds the views of EditProfileActivity's layout to the activity's fields and sends their clicks
 * to the activity. These views include the password, nickname and real-name panels and their save
 * actions, the preference rows, the avatar, and the license and vehicle-number pickers. The
 * constructor finds each view by id, casts typed fields, and gives each clickable view a
 * DebouncingOnClickListener. Every listener forwards to the single target.handleClick. unbind
 * undoes this in two passes: it first nulls the activity fields, then removes each listener
 * through the references kept here. A second call throws.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.view.PreferenceLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * The link back to the activity. unbind sets it to null and uses null to detect a repeated
   * unbind.
   */
  private EditProfileActivity target;

  /**
   * These fields hold each view that gets a click listener. unbind needs them because it clears
   * the activity's fields before it removes the listeners.
   */
  private View panelNewPasswordView;

  private View panelNewNickNameView;

  private View panelNewRealNameView;

  private View panelVehicleLicenseView;

  private View ivAvatarView;

  private View preferenceRealnameView;

  private View preferenceNicknameView;

  private View preferenceBirthdayView;

  private View preferenceSexView;

  private View preferenceVehicleModelView;

  private View preferenceVehicleLicenceView;

  private View selectDrivingLicenseView;

  private View selectVehicleLicenseView;

  private View actionNewPasswordSaveView;

  private View actionNewRealnameSaveView;

  /**
   * The spelling matches the activity field acionNewNicknameSave and the quoted name in its lookup
   * message, so all three must change together.
   */
  private View acionNewNicknameSaveView;

  private View actionVehicleLicenseSaveView;

  /**
   * The fields from here down have no matching activity field. This binding holds the only
   * reference used to detach their listeners.
   */
  private View optionBackView;

  private View preferencePasswordView;

  private View actionSaveInfoView;

  private View selectVehicleNumberView;

  private View newPasswordContainerView;

  private View newNicknameContainerView;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Searches the window's decor view, so setContentView must already have run. Otherwise the
    // first lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the quoted field if the id is missing.
    // The view is then stored in the activity, kept for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.panel_new_password, "field 'panelNewPassword' and method 'handleClick'");
    target.panelNewPassword = view;
    panelNewPasswordView = view;
    // After a click, DebouncingOnClickListener ignores clicks through these listeners until the
    // main thread runs the re-enable it posted. Rapid repeat taps therefore reach handleClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view ends up here with itself as the argument, so handleClick must
        // branch on which view was clicked.
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_new_nickname, "field 'panelNewNickName' and method 'handleClick'");
    target.panelNewNickName = view;
    panelNewNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_new_realname, "field 'panelNewRealName' and method 'handleClick'");
    target.panelNewRealName = view;
    panelNewRealNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_vehicle_license, "field 'panelVehicleLicense' and method 'handleClick'");
    target.panelVehicleLicense = view;
    panelVehicleLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // The avatar is looked up untyped first, so the listener can go on the raw view. castView then
    // checks it is a CircleImageView and throws IllegalStateException if the layout declares
    // something else.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'handleClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // scrollView and preferenceAccount are bound for field access only. They get no listener, and
    // unbind only nulls them.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.preferenceAccount = Utils.findRequiredViewAsType(source, R.id.preference_account, "field 'preferenceAccount'", PreferenceLayout.class);
    // The same pattern applies to each preference row: untyped lookup, cast to PreferenceLayout
    // for the field, raw view kept for unbind. The cast fails with IllegalStateException if the
    // layout uses another class for this id.
    view = Utils.findRequiredView(source, R.id.preference_realname, "field 'preferenceRealname' and method 'handleClick'");
    target.preferenceRealname = Utils.castView(view, R.id.preference_realname, "field 'preferenceRealname'", PreferenceLayout.class);
    preferenceRealnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preference_nickname, "field 'preferenceNickname' and method 'handleClick'");
    target.preferenceNickname = Utils.castView(view, R.id.preference_nickname, "field 'preferenceNickname'", PreferenceLayout.class);
    preferenceNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preference_birthday, "field 'preferenceBirthday' and method 'handleClick'");
    target.preferenceBirthday = Utils.castView(view, R.id.preference_birthday, "field 'preferenceBirthday'", PreferenceLayout.class);
    preferenceBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preference_sex, "field 'preferenceSex' and method 'handleClick'");
    target.preferenceSex = Utils.castView(view, R.id.preference_sex, "field 'preferenceSex'", PreferenceLayout.class);
    preferenceSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preference_vehicle_model, "field 'preferenceVehicleModel' and method 'handleClick'");
    target.preferenceVehicleModel = Utils.castView(view, R.id.preference_vehicle_model, "field 'preferenceVehicleModel'", PreferenceLayout.class);
    preferenceVehicleModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preference_vehicle_licence, "field 'preferenceVehicleLicence' and method 'handleClick'");
    target.preferenceVehicleLicence = Utils.castView(view, R.id.preference_vehicle_licence, "field 'preferenceVehicleLicence'", PreferenceLayout.class);
    preferenceVehicleLicenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // Text inputs are bound without listeners, so their contents are reached only through these
    // activity fields.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.et_repassword, "field 'etRePassword'", EditText.class);
    target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.tvProvinceChar = Utils.findRequiredViewAsType(source, R.id.tv_province_char, "field 'tvProvinceChar'", TextView.class);
    target.etInputVehicleNumber = Utils.findRequiredViewAsType(source, R.id.et_input_vehicle_number, "field 'etInputVehicleNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_driving_license, "field 'selectDrivingLicense' and method 'handleClick'");
    target.selectDrivingLicense = view;
    selectDrivingLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.ivDrivingLicense = Utils.findRequiredViewAsType(source, R.id.iv_driving_license, "field 'ivDrivingLicense'", ImageView.class);
    // The container is found with findRequiredView and no type, so the field stays a plain View
    // and no cast can fail here.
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
    // The divider has no listener and is bound untyped, like the containers above.
    target.dividerReturnMoneyTips = Utils.findRequiredView(source, R.id.divider_return_money_tips, "field 'dividerReturnMoneyTips'");
    // Each save action is stored in the activity field and in the binding field, and its clicks go
    // to the same handleClick as the panels.
    view = Utils.findRequiredView(source, R.id.action_new_password_save, "field 'actionNewPasswordSave' and method 'handleClick'");
    target.actionNewPasswordSave = view;
    actionNewPasswordSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_new_realname_save, "field 'actionNewRealnameSave' and method 'handleClick'");
    target.actionNewRealnameSave = view;
    actionNewRealnameSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_new_nickname_save, "field 'acionNewNicknameSave' and method 'handleClick'");
    target.acionNewNicknameSave = view;
    acionNewNicknameSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_vehicle_license_save, "field 'actionVehicleLicenseSave' and method 'handleClick'");
    target.actionVehicleLicenseSave = view;
    actionVehicleLicenseSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // No activity field is bound to this id. The message only names handleClick, and
    // optionBackView is the one reference kept.
    view = Utils.findRequiredView(source, R.id.option_back, "method 'handleClick'");
    optionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preference_password, "method 'handleClick'");
    preferencePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_save_info, "method 'handleClick'");
    actionSaveInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_vehicle_number, "method 'handleClick'");
    selectVehicleNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // The containers are clickable too but have no activity field. Their clicks reach handleClick
    // like any other view's.
    view = Utils.findRequiredView(source, R.id.new_password_container, "method 'handleClick'");
    newPasswordContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_nickname_container, "method 'handleClick'");
    newNicknameContainerView = view;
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
    EditProfileActivity target = this.target;
    // A repeated unbind fails here. Nulling target first marks the binding as spent before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the layout's views. The listeners
    // are removed separately below.
    target.panelNewPassword = null;
    target.panelNewNickName = null;
    target.panelNewRealName = null;
    target.panelVehicleLicense = null;
    target.ivAvatar = null;
    target.scrollView = null;
    target.preferenceAccount = null;
    target.preferenceRealname = null;
    target.preferenceNickname = null;
    target.preferenceBirthday = null;
    target.preferenceSex = null;
    target.preferenceVehicleModel = null;
    target.preferenceVehicleLicence = null;
    target.etPassword = null;
    target.etRePassword = null;
    target.etRealname = null;
    target.etNickname = null;
    target.tvProvinceChar = null;
    target.etInputVehicleNumber = null;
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
    target.dividerReturnMoneyTips = null;
    target.actionNewPasswordSave = null;
    target.actionNewRealnameSave = null;
    target.acionNewNicknameSave = null;
    target.actionVehicleLicenseSave = null;

    // Each listener holds the activity captured from the constructor parameter, so the views keep
    // the activity reachable until their listeners are set to null.
    panelNewPasswordView.setOnClickListener(null);
    panelNewPasswordView = null;
    panelNewNickNameView.setOnClickListener(null);
    panelNewNickNameView = null;
    panelNewRealNameView.setOnClickListener(null);
    panelNewRealNameView = null;
    panelVehicleLicenseView.setOnClickListener(null);
    panelVehicleLicenseView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    preferenceRealnameView.setOnClickListener(null);
    preferenceRealnameView = null;
    preferenceNicknameView.setOnClickListener(null);
    preferenceNicknameView = null;
    preferenceBirthdayView.setOnClickListener(null);
    preferenceBirthdayView = null;
    preferenceSexView.setOnClickListener(null);
    preferenceSexView = null;
    preferenceVehicleModelView.setOnClickListener(null);
    preferenceVehicleModelView = null;
    preferenceVehicleLicenceView.setOnClickListener(null);
    preferenceVehicleLicenceView = null;
    selectDrivingLicenseView.setOnClickListener(null);
    selectDrivingLicenseView = null;
    selectVehicleLicenseView.setOnClickListener(null);
    selectVehicleLicenseView = null;
    actionNewPasswordSaveView.setOnClickListener(null);
    actionNewPasswordSaveView = null;
    actionNewRealnameSaveView.setOnClickListener(null);
    actionNewRealnameSaveView = null;
    acionNewNicknameSaveView.setOnClickListener(null);
    acionNewNicknameSaveView = null;
    actionVehicleLicenseSaveView.setOnClickListener(null);
    actionVehicleLicenseSaveView = null;
    optionBackView.setOnClickListener(null);
    optionBackView = null;
    preferencePasswordView.setOnClickListener(null);
    preferencePasswordView = null;
    actionSaveInfoView.setOnClickListener(null);
    actionSaveInfoView = null;
    selectVehicleNumberView.setOnClickListener(null);
    selectVehicleNumberView = null;
    newPasswordContainerView.setOnClickListener(null);
    newPasswordContainerView = null;
    newNicknameContainerView.setOnClickListener(null);
    newNicknameContainerView = null;
  }
}

/*
 * Lets a signed-in user edit their profile and stage the changes in one map until a single save
 * request sends them. The screen starts from the values held in GlobalConstants. Each text field,
 * picker, avatar dialog, brand screen and license photo writes its new value into modifiedProfiles
 * and updates the row it belongs to. saveAll sends the map and then rebuilds the stored login from
 * it, and goBack asks whether to save when the map is not empty. License photos follow their own
 * path: pick, crop to 3:2, upload with temporary storage credentials, run OCR on the upload, and
 * show the OCR outcome as a review status. Password changes go straight to the server and then
 * force a fresh login.
 */
package com.wm.chargingpile.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.CheckPojo;
import com.wm.chargingpile.pojo.OcrInfo;
import com.wm.chargingpile.pojo.OssSts;
import com.wm.chargingpile.pojo.WMUser;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.drawable.GradientBackground;
import com.wm.chargingpile.ui.view.PreferenceLayout;
import com.wm.chargingpile.ui.widget.AvatarSelectDialog;
import com.wm.chargingpile.util.AliyunOSS;
import com.wm.chargingpile.util.BaseTypeUtils;
import com.wm.chargingpile.util.CheckUtils;
import com.wm.chargingpile.util.DateUtils;
import com.wm.chargingpile.util.ImgLoader;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.OSSTools;
import com.wm.chargingpile.util.PickerViewUtils;
import com.wm.chargingpile.util.ShowUtils;
import com.wm.chargingpile.util.ViewSizeUtils;
import com.wm.chargingpile.util.encryption.Encryption;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.util.FileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.drakeet.floo.Floo;
import me.drakeet.floo.StackCallback;
import me.nereo.multi_image_selector.MultiImageSelector;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity is its own listener for the date picker, both option pickers, the avatar dialog and
 * Floo stack results, so each callback below must tell its source apart by view id or result code.
 */
public class EditProfileActivity extends TitleBarActivity implements TimePickerView.OnTimeSelectListener, OptionsPickerView.OnOptionsSelectListener, AvatarSelectDialog.AvatarSelectedListener, StackCallback {

  /**
   * onActivityResult switches on these four codes, so they must stay distinct. The first two come
   * back from the image selector and the last two from UCrop.
   */
  public static final int REQUEST_CODE_DRIVING_LICENSE = 101;
  public static final int REQUEST_CODE_VEHICLE_LICENSE = 102;
  public static final int REQUEST_CROP_DRIVING_LICENSE = 103;
  public static final int REQUEST_CROP_VEHICLE_LICENSE = 104;
  @BindView(R.id.scroll_view) ScrollView scrollView;
  @BindView(R.id.tv_province_char) TextView tvProvinceChar;
  @BindView(R.id.iv_avatar) CircleImageView ivAvatar;
  @BindView(R.id.preference_account) PreferenceLayout preferenceAccount;
  @BindView(R.id.preference_nickname) PreferenceLayout preferenceNickname;
  @BindView(R.id.preference_realname) PreferenceLayout preferenceRealname;
  @BindView(R.id.preference_birthday) PreferenceLayout preferenceBirthday;
  @BindView(R.id.preference_sex) PreferenceLayout preferenceSex;
  @BindView(R.id.preference_vehicle_model) PreferenceLayout preferenceVehicleModel;
  @BindView(R.id.preference_vehicle_licence) PreferenceLayout preferenceVehicleLicence;
  @BindView(R.id.panel_new_nickname) View panelNewNickName;
  @BindView(R.id.panel_new_realname) View panelNewRealName;
  @BindView(R.id.panel_new_password) View panelNewPassword;
  @BindView(R.id.panel_vehicle_license) View panelVehicleLicense;
  @BindView(R.id.action_new_nickname_save) View acionNewNicknameSave;
  @BindView(R.id.action_new_realname_save) View actionNewRealnameSave;
  @BindView(R.id.action_new_password_save) View actionNewPasswordSave;
  @BindView(R.id.action_vehicle_license_save) View actionVehicleLicenseSave;
  @BindView(R.id.et_input_vehicle_number) EditText etInputVehicleNumber;
  @BindView(R.id.et_nickname) EditText etNickname;
  @BindView(R.id.et_realname) EditText etRealname;
  @BindView(R.id.et_password) EditText etPassword;
  @BindView(R.id.et_repassword) EditText etRePassword;
  @BindView(R.id.vehicle_license) ImageView vehicleLicense;
  @BindView(R.id.select_vehicle_license) View selectVehicleLicense;
  @BindView(R.id.vehicle_license_container) View vehicleLicenseContainer;
  @BindView(R.id.vehicle_license_hint) TextView vehicleLicenseHint;
  @BindView(R.id.driving_license) ImageView drivingLicense;
  @BindView(R.id.select_driving_license) View selectDrivingLicense;
  @BindView(R.id.driving_license_container) View drivingLicenseContainer;
  @BindView(R.id.driving_license_hint) TextView drivingLicenseHint;
  @BindView(R.id.return_money_tips) TextView returnMoneyTips;
  @BindView(R.id.divider_return_money_tips) View dividerReturnMoneyTips;
  @BindView(R.id.iv_driving_license)
  ImageView ivDrivingLicense;
  @BindView(R.id.iv_vehicle_license)
  ImageView ivVehicleLicense;
  /**
   * The pickers are built once in onCreate and reused on every tap.
   */
  private OptionsPickerView sexOptions;
  private OptionsPickerView vehicleNumberOptions;
  private TimePickerView timePickerView;
  /**
   * Created the first time the avatar is tapped, then reused.
   */
  private AvatarSelectDialog avatarSelectDialog;
  /**
   * Pending edits, keyed by the field names the save request expects. A later edit to the same key
   * replaces the earlier value. A non-empty map means unsaved changes for goBack. The two
   * *_aud_status keys are read only by updateSavedInfo and are never sent by saveAll.
   */
  private HashMap<String, String> modifiedProfiles = new HashMap<>();

  @Override
  protected int provideLayout() {
    return R.layout.activity_edit_profile;
  }

  /**
   * Back handling runs through onBackPressed and option_back, and both of those call goBack so the
   * save prompt can appear.
   */
  @Override
  protected boolean openBackFinish() {
    return false;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // super.onCreate runs first so the layout and bound views exist before renderUi touches them.
    super.onCreate(savedInstanceState);
    setTitle(getString(R.string.title_edit_profile));
    renderUi();
    // Each picker factory receives this activity as both context and selection listener, so the
    // picks arrive in onTimeSelect and onOptionsSelect.
    timePickerView = PickerViewUtils.getInstance().getTimePicker(this, this);
    sexOptions = PickerViewUtils.getInstance().getSexPicker(this, this);
    vehicleNumberOptions = PickerViewUtils.getInstance().getVehicleNumberPicker(this, this);
    // The real width is only known after layout, so the sizing waits for the first global layout
    // pass. The listener then removes itself so it runs only once.
    ViewTreeObserver vto = selectDrivingLicense.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16. Older devices use the earlier,
        // differently named method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          selectDrivingLicense.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
          selectDrivingLicense.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        int width = selectDrivingLicense.getMeasuredWidth();
        // Both license pickers get a 3:2 box to match the crop ratio. Integer division floors
        // first: a width of 300 gives 200, and a width of 301 also gives (100)*2 = 200.
        ViewSizeUtils.fixSize(selectDrivingLicense, width, (width / 3) * 2);
        ViewSizeUtils.fixSize(selectVehicleLicense, width, (width / 3) * 2);
      }
    });
  }

  /**
   * Fills every row from the GlobalConstants snapshot. Edits made later on this screen change only
   * the rows and modifiedProfiles, not GlobalConstants.
   */
  private void renderUi() {
    ImgLoader.getInstance().showIcon(GlobalConstants.avatar, ivAvatar);
    preferenceAccount.setContentText(GlobalConstants.account);
    preferenceNickname.setContentText(GlobalConstants.nickname);
    preferenceRealname.setContentText(GlobalConstants.realname);
    preferenceBirthday.setContentText(DateUtils.millisecondToDate(GlobalConstants.birthday));
    preferenceSex.setContentText(GlobalConstants.gender);
    preferenceVehicleModel.setContentText(GlobalConstants.vehicle_model);
    preferenceVehicleLicence.setContentText(GlobalConstants.vehicle_plate);
    // Without a stored photo URL the image view keeps whatever the layout gives it.
    if (!TextUtils.isEmpty(GlobalConstants.driving_license_photo)) {
      ImgLoader.getInstance().showRoundedCornerImg(GlobalConstants.driving_license_photo, ivDrivingLicense);
    }
    if (!TextUtils.isEmpty(GlobalConstants.vehicle_license_photo)) {
      ImgLoader.getInstance().showRoundedCornerImg(GlobalConstants.vehicle_license_photo, ivVehicleLicense);
    }
    // The tip and its divider are always shown or hidden together. When the tip is shown and
    // editTips is empty, the layout's text stays.
    if (!GlobalConstants.showtips){
      returnMoneyTips.setVisibility(View.GONE);
      dividerReturnMoneyTips.setVisibility(View.GONE);
    }else {
      returnMoneyTips.setVisibility(View.VISIBLE);
      dividerReturnMoneyTips.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(GlobalConstants.editTips)){
        returnMoneyTips.setText(GlobalConstants.editTips);
      }
    }
    changeStatusDrivingLicense();
    changeStatusVehicleLicense();
  }

  /**
   * Maps the review status to icon and hint. Status 1 shows the upload icon and no hint. 2 and 4
   * show the re-upload icon, 3 and 5 the complete icon, each with its own hint text. Any other
   * value leaves the views as the layout set them.
   */
  private void changeStatusVehicleLicense(){
    if (GlobalConstants.vehicle_aud_status == 1) {
      vehicleLicenseContainer.setVisibility(View.VISIBLE);
      vehicleLicense.setBackgroundResource(R.drawable.icon_upload);
      vehicleLicenseHint.setVisibility(View.GONE);
    } else if (GlobalConstants.vehicle_aud_status == 2) {
      vehicleLicenseContainer.setVisibility(View.VISIBLE);
      vehicleLicense.setBackgroundResource(R.drawable.icon_reupload);
      vehicleLicenseHint.setVisibility(View.VISIBLE);
      vehicleLicenseHint.setText("机器审核未通过");
    } else if (GlobalConstants.vehicle_aud_status == 3) {
      vehicleLicenseContainer.setVisibility(View.VISIBLE);
      vehicleLicense.setBackgroundResource(R.drawable.icon_upload_complete);
      vehicleLicenseHint.setVisibility(View.VISIBLE);
      vehicleLicenseHint.setText("机器审核已通过");
    } else if (GlobalConstants.vehicle_aud_status == 4) {
      vehicleLicenseContainer.setVisibility(View.VISIBLE);
      vehicleLicense.setBackgroundResource(R.drawable.icon_reupload);
      vehicleLicenseHint.setVisibility(View.VISIBLE);
      vehicleLicenseHint.setText("人工审核未通过");
    } else if (GlobalConstants.vehicle_aud_status == 5) {
      vehicleLicenseContainer.setVisibility(View.VISIBLE);
      vehicleLicense.setBackgroundResource(R.drawable.icon_upload_complete);
      vehicleLicenseHint.setVisibility(View.VISIBLE);
      vehicleLicenseHint.setText("人工审核已通过");
    }
  }

  /**
   * Same status-to-view mapping as the vehicle license, applied to the driving license views.
   */
  private void changeStatusDrivingLicense(){
    if (GlobalConstants.driving_aud_status == 1) {
      drivingLicenseContainer.setVisibility(View.VISIBLE);
      drivingLicense.setBackgroundResource(R.drawable.icon_upload);
      drivingLicenseHint.setVisibility(View.GONE);
    } else if (GlobalConstants.driving_aud_status == 2) {
      drivingLicenseContainer.setVisibility(View.VISIBLE);
      drivingLicense.setBackgroundResource(R.drawable.icon_reupload);
      drivingLicenseHint.setVisibility(View.VISIBLE);
      drivingLicenseHint.setText("机器审核未通过");
    } else if (GlobalConstants.driving_aud_status == 3) {
      drivingLicenseContainer.setVisibility(View.VISIBLE);
      drivingLicense.setBackgroundResource(R.drawable.icon_upload_complete);
      drivingLicenseHint.setVisibility(View.VISIBLE);
      drivingLicenseHint.setText("机器审核已通过");
    } else if (GlobalConstants.driving_aud_status == 4) {
      drivingLicenseContainer.setVisibility(View.VISIBLE);
      drivingLicense.setBackgroundResource(R.drawable.icon_reupload);
      drivingLicenseHint.setVisibility(View.VISIBLE);
      drivingLicenseHint.setText("人工审核未通过");
    } else if (GlobalConstants.driving_aud_status == 5) {
      drivingLicenseContainer.setVisibility(View.VISIBLE);
      drivingLicense.setBackgroundResource(R.drawable.icon_upload_complete);
      drivingLicenseHint.setVisibility(View.VISIBLE);
      drivingLicenseHint.setText("人工审核已通过");
    }
  }

  /**
   * The hardware back button goes through the same unsaved-changes check as the title bar back
   * option.
   */
  @Override public void onBackPressed() {
    goBack();
  }

  /**
   * One handler serves every listed id. A view whose id is not in this list never reaches the
   * switch.
   */
  @OnClick({
      R.id.option_back, R.id.action_save_info,
      R.id.preference_nickname, R.id.preference_realname, R.id.panel_new_nickname, R.id.panel_new_realname, R.id.action_new_nickname_save,
      R.id.action_new_realname_save, R.id.preference_birthday, R.id.action_new_password_save, R.id.preference_sex,
      R.id.preference_vehicle_model,
      R.id.preference_vehicle_licence, R.id.iv_avatar, R.id.panel_new_password, R.id.preference_password,
      R.id.select_vehicle_number, R.id.panel_vehicle_license, R.id.select_vehicle_license,
      R.id.action_vehicle_license_save, R.id.select_driving_license
  })
  public void handleClick(View v) {
    switch (v.getId()) {
      case R.id.option_back:
        goBack();
        break;
      case R.id.action_save_info:
        saveAll();
        break;
      case R.id.iv_avatar:
        if (avatarSelectDialog == null) {
          avatarSelectDialog = new AvatarSelectDialog(this);
          avatarSelectDialog.setListener(this);
        }
        avatarSelectDialog.show();
        break;
      // A tap on an open panel's own background passes scrollView to showPanel. Its id matches no
      // case there, so all panels close and the keyboard hides.
      case R.id.panel_new_nickname:
      case R.id.panel_new_realname:
      case R.id.panel_new_password:
      case R.id.panel_vehicle_license:
        showPanel(scrollView);
        break;
      case R.id.preference_nickname:
        showPanel(panelNewNickName);
        break;
      case R.id.preference_realname:
        showPanel(panelNewRealName);
        break;
      case R.id.preference_password:
        showPanel(panelNewPassword);
        break;
      case R.id.preference_vehicle_licence:
        showPanel(panelVehicleLicense);
        break;
      case R.id.action_new_nickname_save:
        modifyNickname();
        break;
      case R.id.action_new_realname_save:
        modifyRealname();
        break;
      case R.id.action_new_password_save:
        modifyPassword();
        break;
      case R.id.action_vehicle_license_save:
        changeVehicleLicense();
        break;
      // Passing the birthday row closes any open edit panel and the keyboard before the date
      // picker appears.
      case R.id.preference_birthday:
        showPanel(v);
        timePickerView.show();
        break;
      case R.id.preference_sex:
        // The tapped view is handed to the picker so onOptionsSelect can tell the sex picker from
        // the plate-prefix picker by v.getId().
        sexOptions.show(v);
        break;
      case R.id.select_vehicle_number:
        hideInputMode();
        vehicleNumberOptions.show(v);
        break;
      case R.id.preference_vehicle_model:
        // The chosen brand comes back through onReceivedResult, not through onActivityResult.
        Floo.navigation(this, "app.vehicle-brand-select").start();
        break;
      case R.id.select_driving_license:
        // At status 5 the license is locked, and tapping its picker does nothing.
        if (GlobalConstants.driving_aud_status != 5){
          MultiImageSelector.create()
                  .showCamera(true)
                  .single()
                  .start(this, REQUEST_CODE_DRIVING_LICENSE);
        }
        break;
      case R.id.select_vehicle_license:
        if (GlobalConstants.vehicle_aud_status != 5){
          MultiImageSelector.create()
                  .showCamera(true)
                  .single()
                  .start(this, REQUEST_CODE_VEHICLE_LICENSE);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Cancelled picks and crops are ignored. A pick starts a crop, and a finished crop starts the
   * upload, so each license goes through this method twice.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode){
        case REQUEST_CODE_DRIVING_LICENSE: {
          List<String> driving_license = data.getStringArrayListExtra("select_result");
          if (driving_license != null && driving_license.size() > 0) {
            // The crop target sits under cache/temp, so that folder must exist first. The
            // millisecond timestamp gives each crop its own file, for example
            // temp/crop-<millis>.jpeg.
            File tempDir = new File(getCacheDir(), "temp");
            tempDir.mkdirs();
            UCrop.of(Uri.fromFile(new File(driving_license.get(0))),
                    Uri.fromFile(new File(this.getCacheDir(), String.format("temp/crop-%s.jpeg", System.currentTimeMillis())))
            )
                    .withAspectRatio(3, 2)
                    .withMaxResultSize(900, 600)
                    .start(this, REQUEST_CROP_DRIVING_LICENSE);
          }
          break;
        }
        case REQUEST_CODE_VEHICLE_LICENSE: {
          List<String> vehicleLicense = data.getStringArrayListExtra("select_result");
          if (vehicleLicense != null && vehicleLicense.size() > 0) {
            File tempDir = new File(getCacheDir(), "temp");
            tempDir.mkdirs();
            UCrop.of(Uri.fromFile(new File(vehicleLicense.get(0))),
                    Uri.fromFile(new File(this.getCacheDir(), String.format("temp/crop-%s.jpeg", System.currentTimeMillis())))
            )
                    .withAspectRatio(3, 2)
                    .withMaxResultSize(900, 600)
                    .start(this, REQUEST_CROP_VEHICLE_LICENSE);
          }
          break;
        }
        // The cropped file is previewed locally right away, before the upload and OCR finish. The
        // type string "driver" selects the driving-license keys and views in uploadImage.
        case REQUEST_CROP_DRIVING_LICENSE:
          Uri drivingLicenseUri = UCrop.getOutput(data);
          String drivingLicensePath = FileUtils.getPath(this, drivingLicenseUri);
          ImgLoader.getInstance().showRoundedCornerImg(drivingLicensePath, ivDrivingLicense);
          uploadImage(drivingLicensePath, "driver");
          break;
        case REQUEST_CROP_VEHICLE_LICENSE:
          Uri vehicleLicenseUri = UCrop.getOutput(data);
          String vehicleLicensePath = FileUtils.getPath(this, vehicleLicenseUri);
          ImgLoader.getInstance().showRoundedCornerImg(vehicleLicensePath, ivVehicleLicense);
          // Any type other than "driver" is treated as the vehicle license in uploadImage, so
          // "driving" here selects the vehicle-license branch.
          uploadImage(vehicleLicensePath, "driving");
          break;
        default:
          break;
      }
    }
  }

  /**
   * All four panels are hidden first, so at most one is visible after this call. Each edit field
   * is prefilled from the row's current text, with the cursor at the end.
   */
  private void showPanel(View view) {
    hideInputMode();
    panelNewPassword.setVisibility(View.GONE);
    panelNewRealName.setVisibility(View.GONE);
    panelNewNickName.setVisibility(View.GONE);
    panelVehicleLicense.setVisibility(View.GONE);
    switch (view.getId()) {
      case R.id.panel_new_password:
        panelNewPassword.setVisibility(View.VISIBLE);
        // The save button gets a rounded background each time its panel opens.
        GradientBackground.roundBg(actionNewPasswordSave);
        break;
      case R.id.panel_new_realname:
        panelNewRealName.setVisibility(View.VISIBLE);
        GradientBackground.roundBg(actionNewRealnameSave);
        etRealname.setText(preferenceRealname.getContentText());
        etRealname.setSelection(etRealname.getText().length());
        break;
      case R.id.panel_new_nickname:
        panelNewNickName.setVisibility(View.VISIBLE);
        GradientBackground.roundBg(acionNewNicknameSave);
        etNickname.setText(preferenceNickname.getContentText());
        etNickname.setSelection(etNickname.getText().length());
        break;
      case R.id.panel_vehicle_license:
        panelVehicleLicense.setVisibility(View.VISIBLE);
        GradientBackground.roundBg(actionVehicleLicenseSave);
        String plate = preferenceVehicleLicence.getContentText();
        if (!TextUtils.isEmpty(plate)){
          // The first two characters are the province prefix, the rest is the plate number
          String provinceChar = plate.substring(0, 2);
          // Example: a row showing "XY12345" puts "XY" in the prefix view and "12345" in the
          // number field.
          String vehicleNumber = plate.substring(2, plate.length());
          tvProvinceChar.setText(provinceChar);
          etInputVehicleNumber.setText(vehicleNumber);
          etInputVehicleNumber.setSelection(etInputVehicleNumber.getText().length());
        }
        break;
      default:
        break;
    }
  }

  /**
   * This request does not use modifiedProfiles or saveAll. It is sent as soon as both entries pass
   * CheckUtils, and only the MD5 hash of the trimmed password leaves the device. If the hash comes
   * back empty, nothing is sent and no message is shown.
   */
  private void modifyPassword() {
    String password = etPassword.getText().toString().trim();
    String rePassword = etRePassword.getText().toString().trim();
    CheckPojo checkPojo = CheckUtils.checkRePassword(password, rePassword);
    if (!checkPojo.success) {
      ShowUtils.toast(checkPojo.msg);
    } else {
      String md5Password = Encryption.md5(password);
      if (!TextUtils.isEmpty(md5Password)) {
        loading();
        Subscription subscription = Api.getInstance().modifyPassword(GlobalConstants.account, md5Password)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Result>() {
              @Override public void onCompleted() {
                dismissLoading();
              }

              @Override public void onError(Throwable throwable) {
                dismissLoading();
                ShowUtils.toast("修改密码失败");
              }

              @Override public void onNext(Result result) {
                if (result.success) {
                  // On success the stored login is cleared, the main screen opens on its login
                  // page with CLEAR_TOP, and this screen finishes. On failure the user stays here
                  // with the server's stateDesc.
                  LoginUtils.clearLogin();
                  Floo.navigation(EditProfileActivity.this, "app.main").putExtra("page", "login").setFlags(
                      Intent.FLAG_ACTIVITY_CLEAR_TOP
                  ).start();
                  ShowUtils.toast("密码已修改，请重新登录");
                  finish();
                } else {
                  ShowUtils.toast(result.stateDesc);
                }
              }
            });
        // The subscription is handed to the base class through addSubscription.
        addSubscription(subscription);
      }
    }
  }

  /**
   * Only validates and stages the value locally. Nothing is sent until saveAll, and the cleared
   * field is refilled from the row next time the panel opens.
   */
  private void modifyRealname() {
    String realname = etRealname.getText().toString().trim();
    CheckPojo checkPojo = CheckUtils.checkRealname(realname);
    if (!checkPojo.success) {
      ShowUtils.toast(checkPojo.msg);
    } else {
      hideInputMode();
      etRealname.setText("");
      panelNewRealName.setVisibility(View.GONE);
      preferenceRealname.setContentText(realname);
      modifiedProfiles.put("realname", realname);
    }
  }

  /**
   * Same local-only staging as modifyRealname, for the nickname key.
   */
  private void modifyNickname() {
    String nickname = etNickname.getText().toString().trim();
    CheckPojo checkPojo = CheckUtils.checkNickname(nickname);
    if (!checkPojo.success) {
      ShowUtils.toast(checkPojo.msg);
    } else {
      hideInputMode();
      etNickname.setText("");
      panelNewNickName.setVisibility(View.GONE);
      preferenceNickname.setContentText(nickname);
      modifiedProfiles.put("nickname", nickname);
    }
  }

  /**
   * Chains three requests: fetch temporary storage credentials, upload the file, then run OCR on
   * the returned reference. The first two flatMap steps run on the io thread, and the subscriber
   * runs on the main thread. type "driver" maps to the driving_license_photo key and OCR kind "2".
   * Any other type maps to vehicle_license_photo and kind "1". The OCR outcome sets the matching
   * *_aud_status entry to "3" on a pass and "2" on a fail or an error.
   */
  private void uploadImage(final String imagePath, final String type) {
    loading();
    Subscription subscription = Api.getInstance()
        .ossSts()
        .flatMap(new Func1<Result<OssSts>, Observable<String>>() {
          @Override public Observable<String> call(Result<OssSts> result) {
            if (result.success) {
              AliyunOSS oss = new AliyunOSS.Builder().setAkSkToken(
                  result.data.accessKeyId,
                  result.data.accessKeySecret,
                  result.data.token
              ).build();
              // The emitted string is the uploaded object's reference. The next step stores it and
              // sends it to OCR, into the bucket named "evcos" under a key built from the type.
              return oss.uploadImage("evcos", OSSTools.getObjectKey(type), imagePath);
            } else {
              // this runs on the io thread: the toast goes through the main thread
              ShowUtils.toastMain(result.stateDesc);
              // An empty observable ends the chain without onNext, so only onCompleted runs. The
              // loading dialog closes, and the status views and map stay as they were.
              return Observable.empty();
            }
          }
        })
        .flatMap(new Func1<String, Observable<Result<OcrInfo>>>() {
          @Override public Observable<Result<OcrInfo>> call(String s) {
            // The photo reference is staged before OCR runs, so it is saved with the profile even
            // when OCR later fails or errors.
            modifiedProfiles.put(type.equals("driver") ? "driving_license_photo" : "vehicle_license_photo", s);
            return Api.getInstance().ocr(type.equals("driver") ? "2" : "1", s);
          }
        })
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Result<OcrInfo>>() {
          @Override public void onCompleted() {
            dismissLoading();
          }

          // A failure in any of the three requests lands here and is shown as a failed review,
          // status "2", for the license being uploaded.
          @Override public void onError(Throwable e) {
            dismissLoading();
            if (type.equals("driver")) {
              drivingLicenseHint.setVisibility(View.VISIBLE);
              drivingLicenseContainer.setVisibility(View.VISIBLE);
              drivingLicense.setBackgroundResource(R.drawable.icon_reupload);
              drivingLicenseHint.setText("机器审核未通过");
              modifiedProfiles.put("driving_aud_status", "2");
            } else {
              vehicleLicenseContainer.setVisibility(View.VISIBLE);
              vehicleLicense.setBackgroundResource(R.drawable.icon_reupload);
              vehicleLicenseHint.setVisibility(View.VISIBLE);
              vehicleLicenseHint.setText("机器审核未通过");
              modifiedProfiles.put("vehicle_aud_status", "2");
            }
            ShowUtils.toast("机器审核未通过");
          }

          @Override public void onNext(Result<OcrInfo> result) {
            // The loading dialog is dismissed here and again in onCompleted.
            dismissLoading();
            if (result.success) {
              // Both the request and the OCR result inside it must succeed to mark the license as
              // status "3". A null data counts as a failed review.
              if (result.data != null && result.data.success) {
                if (type.equals("driver")) {
                  drivingLicenseContainer.setVisibility(View.VISIBLE);
                  drivingLicense.setBackgroundResource(R.drawable.icon_upload_complete);
                  drivingLicenseHint.setVisibility(View.VISIBLE);
                  drivingLicenseHint.setText("机器审核已通过");
                  modifiedProfiles.put("driving_aud_status", "3");
                } else {
                  vehicleLicenseContainer.setVisibility(View.VISIBLE);
                  vehicleLicense.setBackgroundResource(R.drawable.icon_upload_complete);
                  vehicleLicenseHint.setVisibility(View.VISIBLE);
                  vehicleLicenseHint.setText("机器审核已通过");
                  modifiedProfiles.put("vehicle_aud_status", "3");
                }
                ShowUtils.toast("机器审核已通过");
              } else {
                if (type.equals("driver")) {
                  drivingLicenseHint.setVisibility(View.VISIBLE);
                  drivingLicenseContainer.setVisibility(View.VISIBLE);
                  drivingLicense.setBackgroundResource(R.drawable.icon_reupload);
                  drivingLicenseHint.setText("机器审核未通过");
                  modifiedProfiles.put("driving_aud_status", "2");
                } else {
                  vehicleLicenseContainer.setVisibility(View.VISIBLE);
                  vehicleLicense.setBackgroundResource(R.drawable.icon_reupload);
                  vehicleLicenseHint.setVisibility(View.VISIBLE);
                  vehicleLicenseHint.setText("机器审核未通过");
                  modifiedProfiles.put("vehicle_aud_status", "2");
                }
                ShowUtils.toast("机器审核未通过");
              }
            } else {
              // When the OCR request itself is rejected, only the message is shown, and no status
              // is staged.
              ShowUtils.toast(result.stateDesc);
            }
          }
        });
    addSubscription(subscription);
  }

  /**
   * Validates the prefix and number together, then stages their concatenation as the plate. For
   * example, prefix "XY" and number "12345" give "XY12345".
   */
  private void changeVehicleLicense() {
    String provinceChar = tvProvinceChar.getText().toString().trim();
    String inputNumber = etInputVehicleNumber.getText().toString().trim();
    CheckPojo checkPojo = CheckUtils.checkVehicleLincense(provinceChar, inputNumber);
    if (!checkPojo.success) {
      ShowUtils.toast(checkPojo.msg);
    } else {
      hideInputMode();
      // The trimmed values are written back so the fields match what was staged.
      tvProvinceChar.setText(provinceChar);
      etInputVehicleNumber.setText(inputNumber);
      panelVehicleLicense.setVisibility(View.GONE);
      preferenceVehicleLicence.setContentText(String.format(Locale.getDefault(), "%s%s", provinceChar, inputNumber));
      modifiedProfiles.put("vehicle_plate", String.format(Locale.getDefault(), "%s%s", provinceChar, inputNumber));
    }
  }

  /**
   * With no pending edits the screen just closes. Otherwise the first button saves, and saveAll
   * finishes only if the server accepts. The second button discards the edits and closes.
   */
  private void goBack() {
    if (modifiedProfiles != null && !modifiedProfiles.isEmpty()) {
      final NormalDialog dialog = new NormalDialog(this);
      dialog.isTitleShow(false);
      dialog.content("是否保存已修改内容？");
      dialog.btnText("是", "否");
      dialog.setOnBtnClickL(
          new OnBtnClickL() {
            @Override public void onBtnClick() {
              dialog.dismiss();
              saveAll();
            }
          },
          new OnBtnClickL() {
            @Override public void onBtnClick() {
              dialog.dismiss();
              finish();
            }
          }
      );
      dialog.show();
    } else {
      finish();
    }
  }

  /**
   * Sends nine fields from the map. A key that was never edited is read as null from the HashMap.
   * The two review-status entries are left out of this request.
   */
  private void saveAll() {
    if (modifiedProfiles == null || modifiedProfiles.isEmpty()) {
      ShowUtils.toast("没有修改内容");
    } else {
      loading();
      Subscription subscription = Api.getInstance()
          .modifyUserInfo(
              modifiedProfiles.get("avatar"),
              modifiedProfiles.get("nickname"),
              modifiedProfiles.get("realname"),
              modifiedProfiles.get("birthday"),
              modifiedProfiles.get("gender"),
              modifiedProfiles.get("vehicle_model"),
              modifiedProfiles.get("vehicle_plate"),
              modifiedProfiles.get("vehicle_license_photo"),
              modifiedProfiles.get("driving_license_photo")
          )
          .subscribeOn(Schedulers.io())
          .unsubscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<Result>() {
            @Override public void onCompleted() {
              dismissLoading();
            }

            @Override public void onError(Throwable throwable) {
              dismissLoading();
              ShowUtils.toast("修改失败");
            }

            // On success the local login copy is rebuilt before the screen closes. On failure the
            // map is kept, so the user can retry or leave with the prompt.
            @Override public void onNext(Result result) {
              if (result.success) {
                updateSavedInfo();
                ShowUtils.toast("修改成功");
                finish();
              } else {
                ShowUtils.toast(result.stateDesc);
              }
            }
          });
      addSubscription(subscription);
    }
  }

  /**
   * The row shows dots and the map stores dashes. updateSavedInfo parses the stored value with
   * "yyyy-MM-dd", so both formats must stay in step. For example, 5 March 1990 shows "1990.03.05"
   * and stores "1990-03-05".
   */
  @Override public void onTimeSelect(Date date, View v) {
    preferenceBirthday.setContentText(DateUtils.formatDate("yyyy.MM.dd", date));
    modifiedProfiles.put("birthday", DateUtils.formatDate("yyyy-MM-dd", date));
  }

  /**
   * The view id tells which picker fired. options1 is the first-column index, and options2 is used
   * only by the plate-prefix picker.
   */
  @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
    switch (v.getId()) {
      case R.id.preference_sex:
        preferenceSex.setContentText(PickerViewUtils.getInstance().getSex(options1));
        // The stored gender is the same label the picker shows for that index.
        modifiedProfiles.put("gender", PickerViewUtils.getInstance().getSex(options1));
        break;
      case R.id.select_vehicle_number:
        // The prefix is joined from the chosen province and letter. It only fills the panel here
        // and is staged when the plate save button runs changeVehicleLicense.
        tvProvinceChar.setText(
            String.format(
                Locale.getDefault(),
                "%s%s",
                PickerViewUtils.getInstance().getProvince(options1),
                PickerViewUtils.getInstance().getChar(options2)
            )
        );
        break;
      default:
        break;
    }
  }

  /**
   * An empty avatar value from the dialog is ignored, leaving both the image and the map
   * unchanged.
   */
  @Override public void avatarSelected(String avatar) {
    if (!TextUtils.isEmpty(avatar)) {
      modifiedProfiles.put("avatar", avatar);
      ImgLoader.getInstance().showIcon(avatar, ivAvatar);
    }
  }

  /**
   * Builds the stored user only from the staged map plus the current money value. Keys that were
   * never staged are read as null from the map. The birthday is parsed back with the same pattern
   * onTimeSelect used to store it.
   */
  private void updateSavedInfo() {
    WMUser wmUser = new WMUser();
    wmUser.money = GlobalConstants.money;
    wmUser.avatar = modifiedProfiles.get("avatar");
    wmUser.realname = modifiedProfiles.get("realname");
    wmUser.nickname = modifiedProfiles.get("nickname");
    wmUser.birthday = DateUtils.dateToLong(modifiedProfiles.get("birthday"), "yyyy-MM-dd");
    wmUser.gender = modifiedProfiles.get("gender");
    wmUser.vehicle_model = modifiedProfiles.get("vehicle_model");
    wmUser.vehicle_plate = modifiedProfiles.get("vehicle_plate");
    wmUser.vehicle_license_photo = modifiedProfiles.get("vehicle_license_photo");
    wmUser.driving_license_photo = modifiedProfiles.get("driving_license_photo");
    wmUser.driving_aud_status = BaseTypeUtils.string2int(modifiedProfiles.get("driving_aud_status"));
    wmUser.vehicle_aud_status = BaseTypeUtils.string2int(modifiedProfiles.get("vehicle_aud_status"));
    LoginUtils.saveLogin(wmUser);
  }

  /**
   * Returns the URL registered for "app.edit-profile", so Floo can deliver stack results, such as
   * the chosen brand, to this screen.
   */
  @Nullable @Override public String indexKeyForStackTarget() {
    return Floo.getTargetMap().get("app.edit-profile").getUrl();
  }

  /**
   * Only a Bundle is handled, and its result_code picks the action. A missing code reads as 0
   * through getInt and falls to default, as does any non-Bundle result.
   */
  @Override public void onReceivedResult(@Nullable Object result) {
    if (result != null && result instanceof Bundle) {
      Bundle bundle = (Bundle) result;
      int resultCode = bundle.getInt("result_code");
      switch (resultCode) {
        // Vehicle brand selected
        case 1:
          // The brand name updates the row and is staged under vehicle_model for saveAll.
          String name = bundle.getString("name");
          preferenceVehicleModel.setContentText(name);
          modifiedProfiles.put("vehicle_model", name);
          break;
        default:
          break;
      }
    }
  }
}

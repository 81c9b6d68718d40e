/*
 * Collects a new user's profile (nickname, plate number, real name, sex) and two licence photos,
 * then saves it and moves on to the main screen. Each photo goes pick → crop → upload → OCR: the
 * picker result starts a UCrop crop, and the crop result starts uploadImage, which stores the
 * uploaded object key in modifiedProfiles and sets a per-licence flag only when OCR passes. The
 * complete button runs preCheck, which saves directly when both flags are set and otherwise shows
 * a tips dialog whose skip callback saves anyway. A successful save chains into refreshUserInfo,
 * which stores the user, posts a login event and finishes.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.event.LoginEvent;
import com.wm.chargingpile.pojo.CheckPojo;
import com.wm.chargingpile.pojo.OcrInfo;
import com.wm.chargingpile.pojo.OssSts;
import com.wm.chargingpile.pojo.WMUser;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.widget.CompleteInfoTipsDialog;
import com.wm.chargingpile.util.AliyunOSS;
import com.wm.chargingpile.util.CheckUtils;
import com.wm.chargingpile.util.ImgLoader;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.OSSTools;
import com.wm.chargingpile.util.PickerViewUtils;
import com.wm.chargingpile.util.ShowUtils;
import com.wm.chargingpile.util.SpannedStringUtils;
import com.wm.chargingpile.util.ViewSizeUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.drakeet.floo.Floo;
import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CompleteInformationActivity extends TitleBarActivity implements OptionsPickerView.OnOptionsSelectListener, CompleteInfoTipsDialog.SkipClickListener {

    /**
     * Picker request codes; onActivityResult maps each one to the matching crop request code
     * below, so the licence type is carried through both activity round trips by the code alone.
     */
    public static final int REQUEST_CODE_DRIVING_LICENSE = 101;
    public static final int REQUEST_CODE_VEHICLE_LICENSE = 102;

    public static final int REQUEST_CROP_DRIVING_LICENSE = 103;
    public static final int REQUEST_CROP_VEHICLE_LICENSE = 104;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.et_input_nickname)
    EditText etInputNickname;
    @BindView(R.id.tv_province_char)
    TextView tvProvinceChar;
    @BindView(R.id.et_input_vehicle_number)
    EditText etInputVehicleNumber;
    @BindView(R.id.select_driving_license)
    View selectDrivingLicense;
    @BindView(R.id.select_vehicle_license)
    View selectVehicleLicense;
    @BindView(R.id.et_input_realname)
    EditText etInputRealName;
    @BindView(R.id.iv_driving_license)
    ImageView ivDrivingLicense;
    @BindView(R.id.iv_vehicle_license)
    ImageView ivVehicleLicense;
    @BindView(R.id.return_money_tips)
    TextView returnMoneyTips;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.driving_license)
    ImageView drivingLicense;
    @BindView(R.id.driving_license_hint)
    TextView drivingLicenseHint;
    @BindView(R.id.vehicle_license)
    ImageView vehicleLicense;
    @BindView(R.id.vehicle_license_hint)
    TextView vehicleLicenseHint;
    @BindView(R.id.driving_license_container)
    View drivingLicenseContainer;
    @BindView(R.id.vehicle_license_container)
    View vehicleLicenseContainer;

    /**
     * Built once in onCreate with this activity as the select listener, so picks arrive in
     * onOptionsSelect.
     */
    private OptionsPickerView vehicleNumberOptions;


    /**
     * Photo keys recorded by uploadImage under "driving_license_photo" and
     * "vehicle_license_photo"; saveAll reads them, and an absent key yields null from HashMap.get.
     * Written on an io thread and read later on the main thread.
     */
    private HashMap<String, String> modifiedProfiles = new HashMap<>();

    /**
     * Set to true only when OCR reports success for that licence; no shown code resets them, and
     * preCheck needs both before saving without the dialog.
     */
    private boolean drivingLicenceUploaded = false;
    private boolean vehicleLicenceUploaded = false;

    CompleteInfoTipsDialog dialog;

    @Override
    protected int provideLayout() {
        return R.layout.activity_complete_information;
    }

    @Override
    protected boolean openBackFinish() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_complete_information));
        // The title-bar back button is hidden and onBackPressed is empty, so the screen can only
        // be left through a completed save.
        optionBack.setVisibility(View.GONE);
        vehicleNumberOptions = PickerViewUtils.getInstance().getVehicleNumberPicker(this, this);
        tvNickname.setText(SpannedStringUtils.getNicknameSS());
        if (!TextUtils.isEmpty(GlobalConstants.editTips)) {
            returnMoneyTips.setText(GlobalConstants.editTips);
        }
        ViewTreeObserver vto = selectDrivingLicense.getViewTreeObserver();
        // Width is only known after layout, so the sizing waits for the first global layout pass
        // and removes the listener at once so it runs one time.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    selectDrivingLicense.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    selectDrivingLicense.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // 获取这个view的宽度，按3:2设置高度
                final int width = selectDrivingLicense.getMeasuredWidth();
                // Integer division happens before the multiply, e.g. width 900 gives 300*2 = 600,
                // while width 100 gives 33*2 = 66 rather than 66.67. The vehicle licence box
                // reuses the driving licence width, so both boxes get the same size.
                ViewSizeUtils.fixSize(selectDrivingLicense, width, (width / 3) * 2);
                ViewSizeUtils.fixSize(selectVehicleLicense, width, (width / 3) * 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; for RESULT_OK the code reads data without a
        // null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DRIVING_LICENSE:
                    List<String> driving_license = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (driving_license != null && driving_license.size() > 0) {
                        //裁剪
                        new File(getCacheDir(), "temp").mkdirs();
                        // Only the first selected path is used, since the picker is opened in
                        // single mode. The 3:2 ratio matches the display boxes sized in onCreate,
                        // capped at 900x600.
                        UCrop.of(Uri.fromFile(new File(driving_license.get(0))), Uri.fromFile(new File(getCacheDir(), String.format("temp/crop-%s.jpeg", System.currentTimeMillis())))).withAspectRatio(3, 2).withMaxResultSize(900, 600).start(this, REQUEST_CROP_DRIVING_LICENSE);
                    }
                    break;
                case REQUEST_CODE_VEHICLE_LICENSE:
                    List<String> vehicle_license = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (vehicle_license != null && vehicle_license.size() > 0) {
                        new File(getCacheDir(), "temp").mkdirs();
                        UCrop.of(Uri.fromFile(new File(vehicle_license.get(0))), Uri.fromFile(new File(getCacheDir(), String.format("temp/crop-%s.jpeg", System.currentTimeMillis())))).withAspectRatio(3, 2).withMaxResultSize(900, 600).start(this, REQUEST_CROP_VEHICLE_LICENSE);
                    }
                    break;
                case REQUEST_CROP_DRIVING_LICENSE:
                    //驾驶证裁剪
                    final Uri drivingLicenseUri = UCrop.getOutput(data);
                    // The cropped image is shown locally right away, before upload and OCR finish;
                    // the overlay icons and hint are updated later by uploadImage's subscriber.
                    String drivingLicensePath = FileUtils.getPath(this, drivingLicenseUri);
                    ImgLoader.getInstance().showRoundedCornerImg(drivingLicensePath, ivDrivingLicense);
                    uploadImage(drivingLicensePath, "driver");
                    break;
                case REQUEST_CROP_VEHICLE_LICENSE:
                    //行驶证裁剪
                    Uri vehicleLicenseUri = UCrop.getOutput(data);
                    String vehicleLicensePath = FileUtils.getPath(this, vehicleLicenseUri);
                    ImgLoader.getInstance().showRoundedCornerImg(vehicleLicensePath, ivVehicleLicense);
                    // The vehicle licence uploads with type "driving" and the driving licence with
                    // "driver"; uploadImage compares against "driver" only, so any other type
                    // takes the vehicle licence branches.
                    uploadImage(vehicleLicensePath, "driving");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Opening the picker with the camera shown lets the user shoot or choose one image; the
     * request code decides which licence the result belongs to.
     */
    @OnClick({R.id.select_vehicle_number, R.id.select_driving_license, R.id.action_complete, R.id.select_vehicle_license})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.select_driving_license:
                MultiImageSelector.create().showCamera(true).single().start(this, REQUEST_CODE_DRIVING_LICENSE);
                break;
            case R.id.select_vehicle_license:
                MultiImageSelector.create().showCamera(true).single().start(this, REQUEST_CODE_VEHICLE_LICENSE);
                break;
            case R.id.select_vehicle_number:
                // The soft keyboard is hidden first so it does not cover the plate picker.
                hideInputMode();
                vehicleNumberOptions.show(view);
                break;
            case R.id.action_complete:
                //完成填写操作
                preCheck();
                break;
        }
    }

    // Oss Sts类型 type  => driver:driving_license  driving ：vehicle_license
    private void uploadImage(final String imagePath, final String type) {
        // Chains three network steps in one subscription: fetch temporary credentials, upload to
        // the "evcos" bucket, then OCR the uploaded key. Loading is dismissed in onCompleted,
        // onError and onNext, so every ending clears it.
        loading();
        Subscription subscription = Api.getInstance().ossSts()
                .flatMap(new Func1<Result<OssSts>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Result<OssSts> result) {
                        // On a failed credential call the chain emits nothing and completes, so
                        // neither OCR nor the subscriber's onNext runs; only the loading is
                        // dismissed.
                        if (result.success) {
                            AliyunOSS oss = new AliyunOSS.Builder()
                                    .setAkSkToken(result.data.accessKeyId, result.data.accessKeySecret, result.data.token)
                                    .build();
                            // The returned string is the uploaded object identifier passed to the
                            // next step; its key comes from OSSTools.getObjectKey(type).
                            return oss.uploadImage("evcos", OSSTools.getObjectKey(type), imagePath);
                        } else {
                            // this runs on the io thread: the toast goes through the main thread
                            ShowUtils.toastMain(result.stateDesc);
                            return Observable.empty();
                        }
                    }
                }).flatMap(new Func1<String, Observable<Result<OcrInfo>>>() {
                    @Override
                    public Observable<Result<OcrInfo>> call(String s) {
                        // The key is recorded before OCR runs, so saveAll sends the most recent
                        // uploaded photo even if OCR then rejects it or fails.
                        modifiedProfiles.put(type.equals("driver") ? "driving_license_photo" : "vehicle_license_photo", s);
                        // The OCR kind is "2" for the driving licence and "1" for the vehicle
                        // licence.
                        return Api.getInstance().ocr(type.equals("driver") ? "2" : "1", s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<OcrInfo>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any error in the chain, whether credentials, upload or OCR, shows the
                        // same rejected state and re-upload icon for that licence.
                        dismissLoading();
                        if (type.equals("driver")) {
                            drivingLicenseHint.setVisibility(View.VISIBLE);
                            drivingLicenseContainer.setVisibility(View.VISIBLE);
                            drivingLicense.setBackgroundResource(R.drawable.icon_reupload);
                            drivingLicenseHint.setText("机器审核未通过");
                        } else {
                            vehicleLicenseContainer.setVisibility(View.VISIBLE);
                            vehicleLicense.setBackgroundResource(R.drawable.icon_reupload);
                            vehicleLicenseHint.setVisibility(View.VISIBLE);
                            vehicleLicenseHint.setText("机器审核未通过");
                        }
                        ShowUtils.toast("机器审核未通过");
                    }

                    @Override
                    public void onNext(Result<OcrInfo> ocrInfoResult) {
                        dismissLoading();
                        // Two levels of success are checked: the outer result says the OCR request
                        // was handled, and data.success says the image passed. Only both together
                        // set the uploaded flag.
                        if (ocrInfoResult.success) {
                            if (ocrInfoResult.data != null && ocrInfoResult.data.success) {
                                if (type.equals("driver")) {
                                    drivingLicenseContainer.setVisibility(View.VISIBLE);
                                    drivingLicense.setBackgroundResource(R.drawable.icon_upload_complete);
                                    drivingLicenseHint.setVisibility(View.VISIBLE);
                                    drivingLicenseHint.setText("机器审核已通过");
                                    drivingLicenceUploaded = true;
                                } else {
                                    vehicleLicenseContainer.setVisibility(View.VISIBLE);
                                    vehicleLicense.setBackgroundResource(R.drawable.icon_upload_complete);
                                    vehicleLicenseHint.setVisibility(View.VISIBLE);
                                    vehicleLicenseHint.setText("机器审核已通过");
                                    vehicleLicenceUploaded = true;
                                }
                                ShowUtils.toast("机器审核已通过");
                            } else {
                                if (type.equals("driver")) {
                                    drivingLicenseHint.setVisibility(View.VISIBLE);
                                    drivingLicenseContainer.setVisibility(View.VISIBLE);
                                    drivingLicense.setBackgroundResource(R.drawable.icon_reupload);
                                    drivingLicenseHint.setText("机器审核未通过");
                                } else {
                                    vehicleLicenseContainer.setVisibility(View.VISIBLE);
                                    vehicleLicense.setBackgroundResource(R.drawable.icon_reupload);
                                    vehicleLicenseHint.setVisibility(View.VISIBLE);
                                    vehicleLicenseHint.setText("机器审核未通过");
                                }
                                ShowUtils.toast("机器审核未通过");
                            }
                        } else {
                            // An outer failure only shows the server message and leaves the
                            // licence overlay untouched.
                            ShowUtils.toast(ocrInfoResult.stateDesc);//显示错误信息
                        }
                    }
                });
        // Registered with the base activity so it can manage the subscription together with the
        // activity.
        addSubscription(subscription);
    }

    private void preCheck() {
        //完成所有内容检测
        String nickname = etInputNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ShowUtils.toast("昵称不能为空");
            return;
        }
        // The plate is the picker's province-and-letter text joined to the typed remainder, e.g. a
        // two-character prefix plus "12345"; before any pick it uses whatever tvProvinceChar
        // currently shows.
        String licensePlateNumber = String.format(Locale.getDefault(), "%s%s", tvProvinceChar.getText().toString().trim(), etInputVehicleNumber.getText().toString().trim());
        String realName = etInputRealName.getText().toString().trim();
        // Stays empty when neither radio button is checked; CheckUtils then decides whether that
        // is allowed.
        String sex = "";
        if (rgSex.getCheckedRadioButtonId() == R.id.rb_man) {
            sex = "男";
        } else if (rgSex.getCheckedRadioButtonId() == R.id.rb_woman) {
            sex = "女";
        }
        CheckPojo checkPojo = CheckUtils.checkCompleteInformation(nickname, licensePlateNumber, realName, sex);
        if (!checkPojo.success) {
            ShowUtils.toast(checkPojo.msg);
            return;
        }
        // Without both OCR passes the dialog is shown instead, created once and reused on later
        // clicks; its skip action reaches skipClicked.
        if (drivingLicenceUploaded && vehicleLicenceUploaded) {
            saveAll(nickname, realName, sex, licensePlateNumber);
        } else {
            if (dialog == null) {
                dialog = new CompleteInfoTipsDialog(this);
                dialog.setListener(this);
            }
            dialog.show();
        }
    }

    private void saveAll(String nickname, String realName, String sex, String licensePlateNumber) {
        //上传个人信息
        loading();
        // Several arguments are sent as empty strings, and either photo argument is null when that
        // licence was never uploaded.
        Subscription subscription = Api.getInstance().modifyUserInfo("", nickname, realName, "", sex, "", licensePlateNumber, modifiedProfiles.get("vehicle_license_photo"), modifiedProfiles.get("driving_license_photo"))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                        ShowUtils.toast("保存失败");
                    }

                    // A successful save does not dismiss the loading here; that happens in
                    // onCompleted, while refreshUserInfo then runs without its own loading
                    // indicator.
                    @Override
                    public void onNext(Result result) {
                        if (result.success) { // 刷新用户信息后跳转主界面
                            refreshUserInfo();
                        } else {
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Reloads the user from the server so the stored login matches the saved profile before
     * leaving this screen.
     */
    private void refreshUserInfo() {
        Subscription subscription = Api.getInstance().userInfo().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<WMUser>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ShowUtils.toast("获取用户信息失败,请您稍后尝试");
                    }

                    @Override
                    public void onNext(Result<WMUser> wmUserResult) {
                        //保存个人信息
                        if (wmUserResult != null && wmUserResult.data != null) {
                            // The login is saved before the event is posted, so subscribers to
                            // LoginEvent can read the new user. CLEAR_TOP on the main route plus
                            // finish() removes this screen from the back stack.
                            LoginUtils.saveLogin(wmUserResult.data);
                            EventBus.getDefault().post(new LoginEvent());
                            ShowUtils.toast("恭喜您注册成功");
                            Floo.navigation(CompleteInformationActivity.this, "app.main")
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .start();
                            finish();
                        } else {
                            ShowUtils.toast(wmUserResult.stateDesc + ",请您稍后尝试");
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Only the plate picker is handled; the selected options1 and options2 indices become the
        // province and letter prefix shown in tvProvinceChar.
        switch (v.getId()) {
            case R.id.select_vehicle_number:
                tvProvinceChar.setText(String.format(Locale.getDefault(), "%s%s", PickerViewUtils.getInstance().getProvince(options1), PickerViewUtils.getInstance().getChar(options2)));
                break;
        }
    }

    @Override
    public void skipClicked() {
        String nickname = etInputNickname.getText().toString().trim();
        String licensePlateNumber = String.format(Locale.getDefault(), "%s%s", tvProvinceChar.getText().toString().trim(), etInputVehicleNumber.getText().toString().trim());
        String realName = etInputRealName.getText().toString().trim();
        String sex = "";
        if (rgSex.getCheckedRadioButtonId() == R.id.rb_man) {
            sex = "男";
        } else if (rgSex.getCheckedRadioButtonId() == R.id.rb_woman) {
            sex = "女";
        }
        saveAll(nickname, realName, sex, licensePlateNumber);
    }
}

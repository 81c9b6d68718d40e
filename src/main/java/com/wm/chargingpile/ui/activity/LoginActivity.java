/*
 * Lets a user sign in with an account and password, then sends them on to the next screen.
 * onCreate reads the launch extras into fields, and handleClick routes the login, back, register
 * and forgot-password taps. login checks the input, hashes the password and sends it through an
 * RxJava call. On success the result handler stores the token, posts a LoginEvent and picks the
 * next screen from the extras. The loginFinish flag is shared by the back handling and the success
 * path: when it is set, leaving asks for confirmation, and a successful login goes to the screen
 * named by jump2Activity instead of the main screen.
 */
package com.wm.chargingpile.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.event.LoginEvent;
import com.wm.chargingpile.model.LoginModel;
import com.wm.chargingpile.pojo.CheckPojo;
import com.wm.chargingpile.ui.base.BaseActivity;
import com.wm.chargingpile.ui.drawable.GradientBackground;
import com.wm.chargingpile.util.AppUtils;
import com.wm.chargingpile.util.CheckUtils;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.Prefs;
import com.wm.chargingpile.util.ShowUtils;
import com.wm.chargingpile.util.encryption.Encryption;
import com.talvirio.runtimepermission.PermissionDenied;
import com.talvirio.runtimepermission.PermissionGranted;
import com.talvirio.runtimepermission.PermissionListener;
import com.talvirio.runtimepermission.YQPermission;
import com.talvirio.runtimepermission.YQPermissionUtil;

import me.drakeet.floo.Floo;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.forgot_password)
    TextView forgotPasswork;

    /**
     * Intent extra keys that callers set on the launch intent; WEB_URL and WEB_TITLE are also
     * reused as the keys passed on to the web screen.
     */
    public static final String LOGIN_FINISH = "extra_login_finish";

    public static final String WEB_URL = "extra_url";

    public static final String WEB_TITLE = "extra_title";

    // 是否登录成功后结束掉
    private boolean loginFinish = false;

    // 登录之后需要跳转到另外的界面
    public static final String JUMP_ACTIVITY = "extra_jump_2_activity";

    /**
     * Target after login when loginFinish is set: 1 personal center, 2 recharge, 3 QR code screen
     * (needs the camera), 4 web page with extraURL and extraTitle; 0, the default, or any other
     * value only closes this screen.
     */
    private int jump2Activity = 0;

    /**
     * Read only when jump2Activity is 4, and null when the launch intent has no such extra.
     */
    private String extraURL;

    private String extraTitle;

    @Override
    protected int provideLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean transStatus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views must already be filled in when super.onCreate returns, since
        // forgotPasswork is used right after it.
        forgotPasswork.setText(getText(R.string.login_forgot_password_text));
        // 获取是否登录后结束的标识
        loginFinish = getIntent().getBooleanExtra(LOGIN_FINISH, false);
        jump2Activity = getIntent().getIntExtra(JUMP_ACTIVITY, 0);
        extraURL = getIntent().getStringExtra(WEB_URL);
        extraTitle = getIntent().getStringExtra(WEB_TITLE);
        GradientBackground.roundBg(findViewById(R.id.action_login));
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same check as the on-screen back arrow, so a caller's flow
        // is never left without the confirmation.
        backCheck();
    }

    @OnClick({R.id.action_login, R.id.iv_back, R.id.action_register, R.id.forgot_password})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.action_login:
                // 登录按钮点击
                login();
                break;
            case R.id.iv_back:
                // 返回
                backCheck();
                break;
            case R.id.action_register:
                // 注册按钮点击
                Floo.navigation(this, "app.register").start();
                break;
            case R.id.forgot_password:
                // 忘记密码
                Floo.navigation(this, "app.find-password").start();
                break;
            default:
                break;
        }
    }

    /**
     * 返回
     */
    private void backCheck() {
        // Only when the caller set loginFinish is leaving treated as dropping the caller's flow;
        // the dialog's first button just closes it and keeps the user here, while the second goes
        // to the main screen and finishes.
        if (loginFinish) {
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.content("取消登录将结束您正在进行的操作！");
            dialog.btnText("完成登录", "取消登录");
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    // The main screen is started before finish() so a screen remains once this one
                    // closes.
                    Floo.navigation(LoginActivity.this, "app.main").start();
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Both fields are trimmed, so surrounding spaces never reach the check or the hash.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        // CheckUtils decides validity and the message; on failure its msg is shown and no request
        // is made.
        CheckPojo checkPojo = CheckUtils.checkLogin(account, password);
        if (!checkPojo.success) {
            ShowUtils.toast(checkPojo.msg);
            return;
        }
        String md5Password = Encryption.md5(password);
        // An empty hash ends the attempt silently, before loading() is shown, so there is no
        // indicator left to dismiss.
        if (TextUtils.isEmpty(md5Password)) {
            return;
        }
        loading();
        // The request runs on the io scheduler and results come back on the main thread, where
        // toasts and navigation are allowed; the subscription is then handed to the base class
        // through addSubscription.
        Subscription subscription = Api.getInstance().login(account, md5Password)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<LoginModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both callbacks dismiss loading first, so the indicator clears on any
                        // outcome; onCompleted is empty because onNext carries the result.
                        dismissLoading();
                        ShowUtils.toast("登录失败");
                    }

                    @Override
                    public void onNext(Result<LoginModel> result) {
                        dismissLoading();
                        // result.success alone is not enough: missing data or an empty token is
                        // reported as a data error and nothing is stored.
                        if (result.success) {
                            if (result.data != null && !TextUtils.isEmpty(result.data.token)) {
                                // The token goes into Prefs and GlobalConstants, and the user is
                                // saved, before LoginEvent is posted, so subscribers handling the
                                // event already see the new login.
                                Prefs.get().write("token", result.data.token);
                                GlobalConstants.token = result.data.token;
                                // 保存登录成功之后的信息
                                LoginUtils.saveLogin(result.data.user);
                                EventBus.getDefault().post(new LoginEvent());
                                // Example: launched with loginFinish true and jump2Activity 2, the
                                // recharge screen starts and this one finishes; with loginFinish
                                // false the main screen starts, whatever jump2Activity holds.
                                if (loginFinish) {
                                    if (jump2Activity == 1) {
                                        Floo.navigation(LoginActivity.this, "app.personal-center").start();
                                    } else if (jump2Activity == 2) {
                                        Floo.navigation(LoginActivity.this, "app.recharge").start();
                                    } else if (jump2Activity == 3) {
                                        // 权限获取判断
                                        boolean isGranted = YQPermissionUtil.isGranted(LoginActivity.this, Manifest.permission.CAMERA);
                                        // Without the camera permission, the QR screen opens only
                                        // from getCameraPermission once the user grants it.
                                        if (isGranted) {
                                            Floo.navigation(LoginActivity.this, "app.qr-code").start();
                                        } else {
                                            getCameraPermission();
                                        }
                                    } else if (jump2Activity == 4) {
                                        Floo.navigation(LoginActivity.this, "app.web")
                                                .putExtra(WEB_URL, extraURL)
                                                .putExtra(WEB_TITLE, extraTitle)
                                                .start();
                                    }
                                    finish();
                                } else {
                                    Floo.navigation(LoginActivity.this, "app.main").start();
                                    finish();
                                }
                            } else {
                                ShowUtils.toast("数据错误");
                            }
                        } else {
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Asks for the camera permission and opens the QR screen when it is granted. After a permanent
     * denial, the prompt's action opens the app's system detail page through AppUtils. After an
     * ordinary denial, the warning's first action runs this request again and its second action
     * does nothing.
     */
    private void getCameraPermission() {
        YQPermission.getInstance(this)
                .permission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGranted response) {
                        Floo.navigation(LoginActivity.this, "app.qr-code").start();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDenied response) {
                        if (response.isPermanentlyDenied()) {
                            YQPermissionUtil.showNoPermission(LoginActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.gotoAppDetail(LoginActivity.this);
                                }
                            }, Manifest.permission.CAMERA);
                        } else {
                            YQPermissionUtil.showPermissionWarnByName(LoginActivity.this, new View.OnClickListener() {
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
                }).start();
    }
}

/*
 * Reads the phone and code from the launch extras and shows the phone. It validates the new
 * password entered twice and hashes it with MD5. It then calls Api.forgotPassword with the phone,
 * the hash and the code on the io scheduler, handling the result on the main thread. On success it
 * opens the login route and finishes; on failure it toasts the server's stateDesc.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.pojo.CheckPojo;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.util.CheckUtils;
import com.wm.chargingpile.util.ShowUtils;
import com.wm.chargingpile.util.encryption.Encryption;

import me.drakeet.floo.Floo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Password recovery, last step: the phone and code checked by FindPasswordActivity, the new
 * password twice, then back to the login screen.
 */
public class ResetPasswordActivity extends TitleBarActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_repassword)
    EditText etRePassword;

    /**
     * Both fields stay null when the activity was launched without extras, and they are used as
     * they are in the request.
     */
    private String phone;
    private String code;

    @Override
    protected int provideLayout() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_reset_password));
        // Extras are read once in onCreate; nothing here refreshes them if a new intent arrives.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
            code = bundle.getString("code");
        }
        tvPhone.setText(phone);
    }

    @OnClick(R.id.action_next)
    public void handleClick(View view) {
        // Only the next button is bound, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.action_next:
                resetPassword();
                break;
            default:
                break;
        }
    }

    private void resetPassword() {
        String password = etPassword.getText().toString().trim();
        String rePassword = etRePassword.getText().toString().trim();
        // The match and format rules belong to CheckUtils.checkRePassword; a failure shows its
        // message and sends nothing.
        CheckPojo checkPojo = CheckUtils.checkRePassword(password, rePassword);
        if (!checkPojo.success) {
            ShowUtils.toast(checkPojo.msg);
            return;
        }
        // Only the MD5 digest goes to the server, not the typed password.
        String md5Password = Encryption.md5(password);
        // An empty digest ends the attempt without any message to the user.
        if (TextUtils.isEmpty(md5Password)) {
            return;
        }
        loading();
        Subscription subscription = Api.getInstance().forgotPassword(phone, md5Password, code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted and onError both dismiss the loading state; an error is not
                        // reported to the user.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.success) {
                            // finish removes this screen, so back from login does not return here.
                            Floo.navigation(ResetPasswordActivity.this, "app.login").start();
                            finish();
                        } else {
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        // The subscription is handed to the base activity, which owns it from here on.
        addSubscription(subscription);
    }
}

/*
 * Collects a new password for the phone number handed in through the intent, checks and hashes it,
 * then submits phone, hash and code as a registration request. onCreate reads the phone and code
 * extras and shows the phone. The next button runs register, which validates the two entries with
 * CheckUtils, hashes the password with Encryption.md5 and calls Api.register. A successful
 * response that carries a token stores it and opens the complete-information route; every other
 * outcome ends in a toast.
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
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.CheckPojo;
import com.wm.chargingpile.pojo.RegisterData;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.util.CheckUtils;
import com.wm.chargingpile.util.Prefs;
import com.wm.chargingpile.util.ShowUtils;
import com.wm.chargingpile.util.encryption.Encryption;

import me.drakeet.floo.Floo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPasswordActivity extends TitleBarActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_repassword)
    EditText etRePassword;

    /**
     * Phone and code come from the intent extras; both stay null when there are no extras and are
     * still sent in the request as they are.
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
        setTitle(getString(R.string.title_set_password));
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            phone=bundle.getString("phone");
            code=bundle.getString("code");
        }
        tvPhone.setText(phone);
    }
    @OnClick(R.id.action_next)
    public void handleClick(View view){
        switch (view.getId()){
            case R.id.action_next:
                register();
                break;
            default:
                break;
        }
    }
    private void register(){
        // Both inputs are trimmed first, so leading or trailing spaces never become part of the
        // password.
        String password=etPassword.getText().toString().trim();
        String rePassword=etRePassword.getText().toString().trim();
        // This check alone decides whether to go on; when success is false its msg is shown as a
        // toast and nothing is sent.
        CheckPojo checkPojo=CheckUtils.checkRePassword(password,rePassword);
        if(!checkPojo.success){
            ShowUtils.toast(checkPojo.msg);
        }else {
            String md5Password=Encryption.md5(password);
            // If the hash comes back empty, the request is skipped with no message and no loading
            // indicator.
            if(!TextUtils.isEmpty(md5Password)) {
                loading();
                // The request runs on Schedulers.io and results arrive on the main thread, so the
                // callbacks below may touch views and show toasts.
                Subscription subscription= Api.getInstance().register(phone,md5Password,code)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Result<RegisterData>>() {
                            @Override
                            public void onCompleted() {
                                // In RxJava 1, onCompleted and onError never both fire, so the
                                // loading indicator is dismissed once on either path.
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoading();
                                ShowUtils.toast("注册失败");
                            }

                            @Override
                            public void onNext(Result<RegisterData> registerDataResult) {
                                if(registerDataResult.success){
                                    // A success flag is not enough: the token must be present and
                                    // non-empty before anything is stored or any navigation
                                    // happens.
                                    if(registerDataResult.data!=null&&!TextUtils.isEmpty(registerDataResult.data.token)){
                                        // The token is kept both in memory for this process and
                                        // under the "token" key in Prefs.
                                        GlobalConstants.token=registerDataResult.data.token;
                                        Prefs.get().write("token",registerDataResult.data.token);
                                        Floo.navigation(SetPasswordActivity.this,"app.complete-information")
                                                .start();
                                    }else {
                                        ShowUtils.toast("数据错误");
                                    }
                                }else {
                                    // A failure reported by the server shows its stateDesc text.
                                    ShowUtils.toast(registerDataResult.stateDesc);
                                }
                            }
                        });
                addSubscription(subscription);
            }
        }
    }
}

/*
 * Sends the SMS code and checks it through Api, using RxJava on the io scheduler and handling
 * results on the main thread. Three pieces of state tie the steps together. smsSended gates the
 * next button, sendSmsPhone remembers which phone the code went to, and the countdown timer locks
 * resend for 60 seconds. The order is fixed: a send must succeed before next will call the check,
 * and the check refuses if the phone was edited after sending. Each request shows a loading state,
 * hides it on completion or error, and its Subscription goes to the base activity through
 * addSubscription.
 */
package com.wm.chargingpile.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.wm.chargingpile.ui.drawable.GradientBackground;
import com.wm.chargingpile.util.CheckUtils;
import com.wm.chargingpile.util.ShowUtils;

import java.util.Locale;

import me.drakeet.floo.Floo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registration, first step: send an SMS code to the phone, then have the server check the code.
 * Only when the code passes does the set-password screen open, with the phone and code passed
 * along.
 */
public class RegisterActivity extends TitleBarActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Set true only by a successful send response and never reset in this class, so after one good
     * send the next button keeps reaching smsCheck even once the countdown ends.
     */
    private boolean smsSended = false;
    /**
     * Stored before the send request is made, so it holds the phone even when that send then
     * fails.
     */
    private String sendSmsPhone;

    @Override
    protected int provideLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_register));
        GradientBackground.roundBg(tvGetCode);
    }

    /**
     * 60-second resend lockout, started only after a successful send.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time; for example, 59,400 ms left shows 59 in
            // the countdown text.
            int second = (int) (millisUntilFinished / 1000);
            tvGetCode.setText(String.format(Locale.getDefault(), getString(R.string.auth_code_countdown_text), second));
        }

        @Override
        public void onFinish() {
            // Undoes the disabled look set after a send: the button is enabled again, with the
            // rounded background, black text and its original label.
            tvGetCode.setEnabled(true);
            GradientBackground.roundBg(tvGetCode);
            tvGetCode.setTextColor(Color.BLACK);
            tvGetCode.setText(R.string.get_auth_code_text);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to tvGetCode after the activity is gone; the
        // null guard keeps a repeat onDestroy harmless.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.btn_next, R.id.tv_get_code})
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Next checks the phone format first, then whether a code was sent, and only then
                // asks the server.
                String phone = etPhone.getText().toString().trim();
                CheckPojo checkPhone = CheckUtils.checkPhone(phone);
                if (!checkPhone.success) {
                    ShowUtils.toast(checkPhone.msg);
                    break;
                }
                if (!smsSended) {
                    // The toast says the verification code has not been sent yet.
                    ShowUtils.toast("验证码未发送");
                    break;
                }
                smsCheck();
                break;
            case R.id.tv_get_code:
                smsSend();
                break;
        }
    }

    private void smsSend() {
        String phone = etPhone.getText().toString().trim();
        // An invalid phone stops here with CheckUtils' message, before any state changes or
        // request.
        CheckPojo checkResult = CheckUtils.checkPhone(phone);
        if (!checkResult.success) {
            ShowUtils.toast(checkResult.msg);
            return;
        }
        sendSmsPhone = phone;
        loading();
        // The same "1" is passed as the last argument to both smsSend and checkCode.
        Subscription subscription = Api.getInstance().smsSend(phone, "1")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        // Both onCompleted and onError dismiss the loading state; an error shows
                        // no message to the user.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.success) {
                            smsSended = true;
                            // Disabling the button blocks another send while the 60-second
                            // countdown runs; onFinish enables it again.
                            tvGetCode.setEnabled(false);
                            tvGetCode.setTextColor(Color.WHITE);
                            tvGetCode.setBackgroundResource(R.drawable.common_btn_bg_gray);
                            countDownTimer.start();
                        } else {
                            // A failed send leaves smsSended unchanged and starts no countdown, so
                            // the user can retry at once.
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void smsCheck() {
        final String phone = etPhone.getText().toString().trim();
        final String code = etCode.getText().toString().trim();
        // CheckUtils.checkCode judges the phone and code together before any network call.
        CheckPojo checkResult = CheckUtils.checkCode(phone, code);
        if (!checkResult.success) {
            ShowUtils.toast(checkResult.msg);
            return;
        }
        // The check is skipped only while no send was tried. For example, a code sent to one
        // number followed by an edit to another gives the toast saying the phone changed, and no
        // request is made.
        if (!TextUtils.isEmpty(sendSmsPhone) && !sendSmsPhone.equals(phone)) {
            ShowUtils.toast("手机号已改变，请重新操作");
            return;
        }
        loading();
        Subscription subscription = Api.getInstance().checkCode(phone, code, "1")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Boolean>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Result<Boolean> booleanResult) {
                        // success means the server handled the call; data then says whether the
                        // code matched.
                        if (booleanResult.success) {
                            if (booleanResult.data) {
                                // The phone and code go on to the set-password screen under the
                                // keys phone and code; finish drops this screen from the back
                                // stack.
                                Floo.navigation(RegisterActivity.this, "app.set-password")
                                        .putExtra("phone", phone)
                                        .putExtra("code", code)
                                        .start();
                                finish();
                            } else {
                                // A wrong code keeps the user here with a toast asking them to
                                // check their input.
                                ShowUtils.toast("请检查您的输入是否正确");
                            }
                        } else {
                            ShowUtils.toast(booleanResult.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }
}

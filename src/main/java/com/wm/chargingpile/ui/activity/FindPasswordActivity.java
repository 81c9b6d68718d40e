/*
 * Runs the first step of password recovery. The user requests an SMS code for a phone number and
 * then submits it, and only a code the server confirms leads on to the reset-password route, with
 * the phone and code passed as extras. smsSend and smsCheck build their requests the same way: a
 * Gson JSON body is RSA-encrypted, Base64-encoded and signed with an MD5. Each request runs on an
 * IO thread and its reply is handled on the main thread. The fields smsSended and sendSmsPhone
 * carry state from a send to the later check, and a 60-second timer keeps the send button disabled
 * between sends.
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

import com.google.gson.Gson;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.encipher.Base64Utils;
import com.wm.chargingpile.encipher.RSAUtils;
import com.wm.chargingpile.pojo.CheckPojo;
import com.wm.chargingpile.pojo.SendSms;
import com.wm.chargingpile.pojo.SmsCheck;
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

public class FindPasswordActivity extends TitleBarActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.send_code)
    TextView sendCode;

    /**
     * Set true only after a send request the server accepts; handleClick refuses to go on to
     * smsCheck until then.
     */
    private boolean smsSended = false;
    /**
     * Phone number of the latest send attempt; smsCheck compares it with the current input so that
     * a code sent to one number is not checked against another.
     */
    private String sendSmsPhone;

    @Override
    protected int provideLayout() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_find_password));
        GradientBackground.roundBg(sendCode);
    }

    /**
     * Counts 60 seconds in 1-second steps and is started only from a successful send. While it
     * runs the button stays disabled, and onFinish restores the enabled, rounded, black-text look
     * that onCreate set up.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59980 ms left shows 59.
            int second = (int) (millisUntilFinished / 1000);
            sendCode.setText(String.format(Locale.getDefault(), getString(R.string.auth_code_countdown_text), second));
        }

        @Override
        public void onFinish() {
            sendCode.setEnabled(true);
            GradientBackground.roundBg(sendCode);
            sendCode.setTextColor(Color.BLACK);
            sendCode.setText(R.string.get_auth_code_text);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch sendCode
        // after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.action_next, R.id.send_code})
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.action_next:
                // The phone is validated before the smsSended test, so an invalid number gets the
                // checker's message rather than the toast below.
                String phone = etPhone.getText().toString().trim();
                CheckPojo checkPhone = CheckUtils.checkPhone(phone);
                if (!checkPhone.success) {
                    ShowUtils.toast(checkPhone.msg);
                    break;
                }
                if (!smsSended) {
                    ShowUtils.toast("验证码未发送");
                    break;
                }
                smsCheck();
                break;
            case R.id.send_code:
                smsSend();
                break;
        }
    }

    private void smsSend() {
        // The trimmed input is validated first; on failure the checker's message is shown and
        // nothing is sent.
        String phone = etPhone.getText().toString().trim();
        CheckPojo checkResult = CheckUtils.checkPhone(phone);
        if (!checkResult.success) {
            ShowUtils.toast(checkResult.msg);
            return;
        }
        // Stored before the request is made, so it reflects this attempt whatever the server
        // replies.
        sendSmsPhone = phone;
        SendSms sendSms = new SendSms();
        sendSms.phone = phone;
        // smsCheck sends the same type value, 2.
        sendSms.type = 2;
        String json = new Gson().toJson(sendSms);
        String content = null;
        String sign = null;
        String seq = null;
        // content is the JSON bytes RSA-encrypted with the public key and then Base64-encoded.
        // sign is the MD5 of content with the fixed key string appended, and seq is the Base64 of
        // sign's bytes. All three go to the server together.
        try {
            byte[] bytes = RSAUtils.encryptByPublicKey(json.getBytes());
            content = Base64Utils.encode(bytes);
            sign = com.wm.chargingpile.util.encryption.Encryption.md5(content + "YOUR_SIGN_KEY");
            seq = Base64Utils.encode(sign.getBytes());
        } catch (Exception e) {
            // failures leave the values empty, so no request is sent
        }

        // A null in any of the three means the block above threw; the method then returns without
        // a toast or a loading indicator.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(seq) || TextUtils.isEmpty(sign)) {
            return;
        }

        // Shown before subscribing. Both onCompleted and onError dismiss it, so it closes however
        // the call ends.
        loading();
        // Network work runs on an IO thread and results arrive on the main thread, which onNext
        // relies on to change views and start the timer.
        Subscription subscription = Api.getInstance().smsSendV2(content, seq, sign)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Result result) {

                        // A reply with success false leaves the button enabled and shows the
                        // server's stateDesc. A transport error reaches onError, which only
                        // dismisses the loading indicator and shows no message.
                        if (result.success) {
                            smsSended = true;
                            sendCode.setEnabled(false);
                            sendCode.setTextColor(Color.WHITE);
                            sendCode.setBackgroundResource(R.drawable.common_btn_bg_gray);
                            countDownTimer.start();
                        } else {
                            ShowUtils.toast(result.stateDesc);
                        }

                    }
                });
        addSubscription(subscription);
    }


    private void smsCheck() {
        final String phone = etPhone.getText().toString().trim();
        final String code = etCode.getText().toString().trim();
        // checkCode validates phone and code together, and its message is shown on failure.
        CheckPojo checkResult = CheckUtils.checkCode(phone, code);
        if (!checkResult.success) {
            ShowUtils.toast(checkResult.msg);
            return;
        }

        // Applies only once a send was attempted, since an empty sendSmsPhone skips the
        // comparison. Editing the phone after sending forces a new send.
        if (!TextUtils.isEmpty(sendSmsPhone) && !sendSmsPhone.equals(phone)) {
            ShowUtils.toast("手机号已改变，请重新操作");
            return;
        }

        SmsCheck smsCheck = new SmsCheck();
        smsCheck.phone = phone;
        smsCheck.code = code;
        smsCheck.type = 2;
        String json = new Gson().toJson(smsCheck);
        String content = null;
        String sign = null;
        String seq = null;
        try {
            byte[] bytes = RSAUtils.encryptByPublicKey(json.getBytes());
            content = Base64Utils.encode(bytes);
            sign = com.wm.chargingpile.util.encryption.Encryption.md5(content + "YOUR_SIGN_KEY");
            seq = Base64Utils.encode(sign.getBytes());
        } catch (Exception e) {
            // failures leave the values empty, so no request is sent
        }

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(seq) || TextUtils.isEmpty(sign)) {
            return;
        }

        loading();
        Subscription subscription = Api.getInstance().checkCodeV2(content, seq, sign)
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
                        // There are two levels: success means the request was handled, and data
                        // says whether the code matched. Only when both are true does the flow go
                        // on. The screen then finishes, so back does not return here.
                        if (booleanResult.success) {
                            if (booleanResult.data) {
                                Floo.navigation(FindPasswordActivity.this, "app.reset-password")
                                        .putExtra("phone", phone)
                                        .putExtra("code", code)
                                        .start();
                                finish();
                            } else {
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

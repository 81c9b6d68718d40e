/*
 * Shows a charging bill and pays it by account balance, WeChat or Alipay. The bill comes either in
 * the launching Intent or is fetched by order number, and each path ends in initView, which fills
 * the fee labels and preselects a method through clickPay. The pay button runs goPay, which
 * dispatches on currentPos to a balance-payment request or to a third-party order request whose
 * reply is handed to PayTool. WeChat and Alipay outcomes arrive as a PayEvent on the EventBus and
 * trigger a server query. A confirmed payment opens the spending-bill screen and finishes this
 * one.
 */
package com.wm.chargingpile.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.event.PayEvent;
import com.wm.chargingpile.pay.PayTool;
import com.wm.chargingpile.pojo.ChargingBillInfo;
import com.wm.chargingpile.pojo.GetOrderInfo;
import com.wm.chargingpile.pojo.WeChatPay;
import com.wm.chargingpile.ui.base.BaseActivity;
import com.wm.chargingpile.ui.drawable.GradientBackground;
import com.wm.chargingpile.util.AppUtils;
import com.wm.chargingpile.util.ShowUtils;

import java.util.Locale;

import me.drakeet.floo.Floo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayConfirmActivity extends BaseActivity {
    /**
     * Indices into imgs, the argument to clickPay and the cases of goPay's switch.
     */
    private static final int PAY_BALANCE = 0;
    private static final int PAY_WECHAT = 1;
    private static final int PAY_AILI = 2;

    @BindView(R.id.feedback_tv)
    TextView feedBackTv;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.layout1_tv1)
    TextView tv11;
    @BindView(R.id.layout1_tv2)
    TextView tv12;

    @BindView(R.id.layout2_tv1)
    TextView tv21;
    @BindView(R.id.layout2_tv2)
    TextView tv22;

    @BindView(R.id.layout3_tv2)
    TextView tv32;

    @BindView(R.id.layout4_tv)
    TextView balanceTv;
    @BindView(R.id.layout4_iv)
    ImageView balanceIv;

    @BindView(R.id.layout5_iv)
    ImageView wechatIv;

    @BindView(R.id.layout6_iv)
    ImageView alipayIv;

    @BindView(R.id.pay_btn)
    Button payBtn;

    /**
     * Null until the bill arrives from the Intent or from httpGetSpendingBill; initView, clickPay
     * and goPay all check it before use.
     */
    private ChargingBillInfo billInfo;
    private String orderNo;
    private ImageView[] imgs;
    /**
     * -1 means no method is chosen yet, and goPay refuses to pay in that state; clickPay sets it
     * only after the balance check passes.
     */
    private int currentPos = -1;


    @Override
    protected int provideLayout() {
        return R.layout.activity_pay_confirm;
    }


    /**
     * 两种进入方式：
     * 1：传入 billInfo，直接显示
     * 2：只传入 orderNo，需要调用接口获取账单
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts, so a PayEvent posted while this screen lives
        // reaches payResult; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // initData must run before initView: it reads billInfo from the Intent and builds imgs,
        // which clickPay indexes when initView preselects a method.
        initData();
        initView();
    }

    private void initData() {
        //普通跳转显示需要支付费用
        billInfo = (ChargingBillInfo) getIntent().getSerializableExtra("billInfo");
        if (billInfo == null) {
            //没有携带数据，显示loading，并调用订单接口
            orderNo = getIntent().getStringExtra("orderNo");
            if (TextUtils.isEmpty(orderNo)) {
                //订单参数异常
                ShowUtils.toast("数据异常");
                // finish() does not return from initData, so imgs is still built below for a
                // screen that is closing.
                finish();
            } else {
                // The reply is asynchronous, so the initView call in onCreate sees a null billInfo
                // and does nothing; the callback calls initView again once the bill is set.
                httpGetSpendingBill(orderNo);
            }
        }

        // The order must match the PAY_* constants, because clickPay uses the constant as the
        // array index of the icon to highlight.
        imgs = new ImageView[]{balanceIv,wechatIv,alipayIv};
        GradientBackground.roundBg(payBtn);
    }

    private void initView() {
        if (billInfo != null) {
            // Amounts use two decimals in the default locale, e.g. a totalMoney of 12.5 is shown
            // as 需支付费用：12.50元.
            tv1.setText(String.format(Locale.getDefault(), "需支付费用：%.2f元", billInfo.totalMoney));
            tv12.setText(String.format(Locale.getDefault(), "%.2f元", billInfo.electricFee));
            tv22.setText(String.format(Locale.getDefault(), "%.2f元", billInfo.serviceFee));
            tv32.setText(String.format(Locale.getDefault(), "%.2f元", billInfo.totalMoney));
            balanceTv.setText(String.format(Locale.getDefault(), "余额支付 (%.2f元)", billInfo.balance));
            //默认选中余额，余额不可用时选中微信
            if (billInfo.accountPay) {
                clickPay(PAY_BALANCE);
            } else {
                clickPay(PAY_WECHAT);
            }

        }
    }

    @OnClick({R.id.feedback_tv,
            R.id.layout4,
            R.id.layout5,
            R.id.layout6,
            R.id.pay_btn})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_tv:
                goFeedBack();
                break;
            case R.id.layout4://余额
                clickPay(PAY_BALANCE);
                break;
            case R.id.layout5://微信
                clickPay(PAY_WECHAT);
                break;
            case R.id.layout6://支付宝
                clickPay(PAY_AILI);
                break;
            case R.id.pay_btn:
                goPay();
                break;
        }
    }

    /**
     * 问题反馈（订单）
     */
    private void goFeedBack() {
        Floo.navigation(this,"app.app-feedback")
                .putExtra("orderNo","")
                .putExtra("deviceNo", "")
                .start();
    }

    private void clickPay(int pos) {
        // Selecting the current method again is a no-op, so the icons are not reset. Nothing can
        // be chosen before the bill is there; initView chooses once it arrives.
        if (pos == currentPos || billInfo == null) {
            return;
        }
        // Balance is refused when the bill disallows account payment; currentPos stays unchanged,
        // so the previous choice stays highlighted.
        if (pos == PAY_BALANCE && !billInfo.accountPay) {
            ShowUtils.toast("余额不足，请选择其他支付方式");
            return;
        }

        currentPos = pos;
        // Every icon is rewritten, so after a change exactly one shows as selected.
        for (int i = 0; i < imgs.length; i++) {
            if (i == pos) {
                imgs[i].setImageResource(R.drawable.icon_select);
            } else {
                imgs[i].setImageResource(R.drawable.icon_unselect);
            }
        }
    }


    private void goPay() {
        // A zero or negative total counts as bad data, so no request is ever made for a free bill.
        if (billInfo == null || billInfo.totalMoney <= 0) {
            ShowUtils.toast("数据异常");
            return;
        }

        if (currentPos == -1) {
            ShowUtils.toast("请选择支付方式");
            return;
        }
        switch (currentPos) {
            case PAY_BALANCE:
                //余额支付
                httpAccountPay(billInfo.orderNo);
                break;
            case PAY_WECHAT:
                //微信支付
                if (!AppUtils.isAppAvilible(this, "com.tencent.mm")) {
                    ShowUtils.toast("本机上未安装微信");
                    return;
                }
                // Payment term "2" selects the WeChat branch when httpThreePay handles the reply;
                // "1" below selects the Alipay branch.
                httpThreePay(billInfo.orderNo, "2");
                break;
            case PAY_AILI:
                //支付宝支付
                if (!AppUtils.isAppAvilible(this, "com.eg.android.AlipayGphone")) {
                    ShowUtils.toast("本机上未安装支付宝");
                    return;
                }
                httpThreePay(billInfo.orderNo, "1");
                break;
            default:

                break;
        }
    }

    /**
     * On failure a toast says so; on an unsuccessful result only the loading indicator is
     * dismissed. Either way the screen stays empty.
     */
    private void httpGetSpendingBill(final String orderNo) {
        loading();
        Subscription subscription = Api.getInstance().chargingBill(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ChargingBillInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                        ShowUtils.toast("获取账单失败");
                    }

                    @Override
                    public void onNext(Result<ChargingBillInfo> result) {
                        dismissLoading();
                        // On an unsuccessful reply billInfo stays null, so clickPay ignores every
                        // selection and goPay shows the data error toast.
                        if (result.success && result.data != null) {
                            //如果没有返回订单号，手动填充
                            if (TextUtils.isEmpty(result.data.orderNo)) {
                                result.data.orderNo = orderNo;
                            }
                            // billInfo must be set before initView, which does nothing while it is
                            // null.
                            billInfo = result.data;
                            initView();
                        }
                    }
                });
        addSubscription(subscription);
    }


    /**
     * 余额支付
     */
    private void httpAccountPay(String orderNo) {
        loading("正在支付...");
        Subscription subscription = Api.getInstance().accountPay(orderNo, "5")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error is only logged; the user sees the loading indicator close with
                        // no message.
                        Log.e("PayConfirm", "throwable -->" + throwable.getMessage());
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Result result) {
                        dismissLoading();
                        if (result.success && result.data != null) {
                            boolean isOK = (boolean) result.data;
                            // true means the balance covered the bill: this screen is replaced by
                            // the spending-bill screen for the same order. Otherwise the server's
                            // stateDesc is shown.
                            if (isOK) {
                                Floo.navigation(PayConfirmActivity.this, "app.spending-bill")
                                        .putExtra("orderNo", billInfo.orderNo)
                                        .start();
                                finish();
                            }else{
                                ShowUtils.toast(result.stateDesc);
                            }
                        } else {
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Overwritten with the server's order_no on each successful third-party order reply.
     */
    private String currentALiOutTradeNo = "";

    /**
     * 第三方支付
     */
    private void httpThreePay(String orderNo, final String paymentTerm) {
        loading("正在支付订单");
        Subscription subscription = Api.getInstance().threePay(orderNo, paymentTerm)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<GetOrderInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Result<GetOrderInfo> result) {
                        dismissLoading();
                        // The reply carries a body for each provider, and paymentTerm picks one:
                        // order_body goes to PayTool.aliPay, while wx_order_body is copied field
                        // by field into a WeChatPay for PayTool.wxPay.
                        if (result.success && result.data != null) {
                            currentALiOutTradeNo = result.data.order_no;
                            if ("1".equals(paymentTerm)) {
                                //阿里支付
                                PayTool payTool = new PayTool(PayConfirmActivity.this);
                                // Nothing here waits for the payment outcome; payResult reacts to
                                // a PayEvent instead.
                                payTool.aliPay(result.data.order_body);
                            } else if ("2".equals(paymentTerm)) {
                                //微信支付
                                WeChatPay weChatPay = new WeChatPay();
                                weChatPay.appid = result.data.wx_order_body.appid;
                                weChatPay.partnerid = result.data.wx_order_body.partnerid;
                                weChatPay.prepayid = result.data.wx_order_body.prepayid;
                                weChatPay.noncestr = result.data.wx_order_body.noncestr;
                                weChatPay.timestamp = result.data.wx_order_body.timestamp;
                                weChatPay.appPackage = result.data.wx_order_body.appPackage;
                                weChatPay.sign = result.data.wx_order_body.sign;

                                PayTool payTool = new PayTool(PayConfirmActivity.this);
                                payTool.wxPay(weChatPay);
                            }
                        } else {
                            dismissLoading();
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    //微信或支付宝支付返回后，向服务器查询订单支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayEvent payEvent) {
        // Only WeChat and Alipay events start a query, and the query uses billInfo's order number,
        // not the third-party trade number.
        if(PayEvent.WEIXIN.equals(payEvent.type) || PayEvent.ALIPAY.equals(payEvent.type)){
            httpQueryOrder(billInfo.orderNo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the user to report the outcome; only the success button queries the server, while 未支付
     * just closes the dialog.
     */
    private void showConfirmDialog(String outtradeno) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("订单" + outtradeno + "\n请根据支付的情况点击下方按钮，请不要重复支付。")
                .setNegativeButton("未支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("支付成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //查询服务器结果
                        httpQueryOrder(billInfo.orderNo);
                    }
                })
                .show();
    }

    private void httpQueryOrder(String orderNo) {
        loading("正在确认订单支付结果，请稍后");
        // The server's answer decides success, not the client callback. Data true shows a toast,
        // opens the spending bill and finishes. False shows a failure toast, and an unsuccessful
        // result shows stateDesc.
        Subscription subscription = Api.getInstance().queryYQOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                        ShowUtils.toast("查询支付结果失败");
                    }

                    @Override
                    public void onNext(Result<Boolean> result) {
                        dismissLoading();
                        if (result.success) {
                            if (result.data) {
                                //支付成功
                                ShowUtils.toast("支付成功");
                                Floo.navigation(PayConfirmActivity.this, "app.spending-bill")
                                        .putExtra("orderNo", billInfo.orderNo)
                                        .start();
                                finish();
                            } else {
                                ShowUtils.toast("支付失败");
                            }
                        } else {
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering PayEvents to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

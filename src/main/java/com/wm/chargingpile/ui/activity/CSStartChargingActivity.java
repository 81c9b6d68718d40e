/*
 * Shows a running charging session for the order passed in the launching intent, and ends it by
 * fetching the bill. onCreate reads the StartChargingInfo extra and then starts two intervals: one
 * queries the order status every 30 s with type "1", and one redraws the elapsed time from
 * startInfo.startTime every second. Each query reply can correct that start time and update the
 * energy and money text; when chargeStatus is 4 it fetches the bill. The stop button and the back
 * key open a confirm dialog, whose callback stops charging and chains straight into the bill
 * request. A successful bill reply with data opens the pay-confirm route when payStatus is 1, then
 * closes the page.
 */
package com.wm.chargingpile.ui.activity;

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
import com.wm.chargingpile.pojo.ChargingBillInfo;
import com.wm.chargingpile.pojo.ChargingQueryInfo;
import com.wm.chargingpile.pojo.ChargingStopInfo;
import com.wm.chargingpile.pojo.StartChargingInfo;
import com.wm.chargingpile.ui.base.BaseActivity;
import com.wm.chargingpile.ui.widget.IconLoadingDialog;
import com.wm.chargingpile.ui.widget.StopChargingDialog;
import com.wm.chargingpile.util.DateUtils;
import com.wm.chargingpile.util.LogUtils;
import com.wm.chargingpile.util.ShowUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.drakeet.floo.Floo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 启动充电页面
 */
public class CSStartChargingActivity extends BaseActivity {

    /**
     * tv1 shows charged energy, tv2 the elapsed time as formatted by DateUtils.millisecondToHMS,
     * and tv3 the charged money; tv1 and tv3 keep their previous text while the server reports
     * zero.
     */
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    /**
     * Clicks on both stopBtn and refreshIv are dispatched to handleClick by view id.
     */
    @BindView(R.id.stop_btn)
    Button stopBtn;
    @BindView(R.id.refresh_iv)
    ImageView refreshIv;

    /**
     * Session data from the intent: orderNo keys every query, stop and bill call, and startTime is
     * overwritten by server replies, so the one-second timer follows the server's start time.
     */
    private StartChargingInfo startInfo;

    /**
     * Created on first use and reused afterwards, so its listener is set only once.
     */
    private StopChargingDialog stopChargingDialog;

    /**
     * Shared by the stop flow and both bill flows: whichever stop outcome comes first creates it
     * with its text, later shows reuse that instance, and a successful bill reply with data
     * dismisses it.
     */
    private IconLoadingDialog chargingAbnormalDialog;

    /**
     * These are held in fields, not only passed to addSubscription, so onDestroy can end both
     * intervals itself.
     */
    private Subscription syncSubscription;
    private Subscription timerSubscription;

    @Override protected int provideLayout() {
        return R.layout.activity_start_charging;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        // initData must run before the timers start, because both timers read startInfo; without
        // it the page is closing and no timer starts.
        if (startInfo != null) startTimeInterval();
    }

    private void initData() {
        // The extra must be a StartChargingInfo stored under the key "startInfo"; if it is absent
        // this yields null.
        startInfo = (StartChargingInfo) getIntent().getSerializableExtra("startInfo");
        if (startInfo == null) {
            // 数据异常
            ShowUtils.toast("数据异常");
            finish();
        }
    }

    private void initView() {

    }

    /**
     * Both intervals use an initial delay of 0, so on open the status is queried and the timer
     * drawn at once. The 30 s ticks arrive on RxJava's computation scheduler, and queryOrder moves
     * the request to io and the reply to the main thread.
     */
    private void startTimeInterval() {
        syncSubscription = Observable.interval(0, 30, TimeUnit.SECONDS).subscribe(aLong -> {
            // 检测充电状态
            queryOrder("1", startInfo.orderNo, false);
        }, throwable -> {
        });

        // observeOn(mainThread) is needed because each tick writes to tv2. Example: if startTime
        // is 90,000 ms before now, 90,000 is passed to millisecondToHMS.
        timerSubscription = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // 实时显示充电时长
                    tv2.setText(DateUtils.millisecondToHMS(System.currentTimeMillis()
                            - startInfo.startTime));

                }, throwable -> {});
    }

    @OnClick({ R.id.stop_btn, R.id.refresh_iv })
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.stop_btn:
                // 用户手动停止充电
                showStopChargingDialog();
                break;
            case R.id.refresh_iv:
                // 手动刷新
                queryOrder("2", startInfo.orderNo, true);
                break;
        }
    }

    /**
     * 手动或自动查询订单信息
     *
     * @param type 1表示自动检测充电状态  2表示手动刷新充电数据
     * @param orderNo 订单号
     */
    private void queryOrder(String type, String orderNo, boolean showLoading) {
        if (showLoading) {
            loading("查询中");
        }
        // The request runs on io and callbacks run on the main thread so they can touch views;
        // addSubscription registers the subscription with the base activity.
        Subscription subscription = Api.getInstance()
                .chargingQuery(type, orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ChargingQueryInfo>>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        dismissLoading();

                    }

                    @Override public void onNext(Result<ChargingQueryInfo> result) {
                        dismissLoading();
                        // A failed or empty reply changes nothing, and onError only closes the
                        // loading dialog.
                        if (result.success && result.data != null) {
                            // Zero counts as "no value": startTime is used only when positive, and
                            // power and money only when nonzero. Example: totalPower 12.345 is
                            // shown as "12.35", with the decimal separator of the default locale.
                            if (result.data.startTime > 0) {
                                // 校准开始充电时间
                                startInfo.startTime = result.data.startTime;
                            }
                            if (result.data.totalPower != 0) {
                                // 已充电度数
                                String power = String.format(Locale.getDefault(), "%.2f", result.data.totalPower);
                                tv1.setText(power);
                            }
                            if (result.data.totalMoney != 0) {
                                // 已充金额
                                String money = String.format(Locale.getDefault(), "%.2f", result.data.totalMoney);
                                tv3.setText(money);
                            }
                            // 判断充电状态是否是已结算
                            if (result.data.chargeStatus == 4) {
                                Log.e("chargelog", "result.data.chargeStatus -->"+result.data.chargeStatus);
                                // 表示充电已结束
                                getSpendingBill();
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 获取订单账单信息
     */
    private void getSpendingBill() {
        // Failures and unsuccessful replies are ignored here, so a later poll that still reports
        // status 4 requests the bill again.
        Subscription subscription = Api.getInstance()
                .chargingBill(startInfo.orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ChargingBillInfo>>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onNext(Result<ChargingBillInfo> result) {
                        if (result.success && result.data != null) {
                            // The whole bill object goes to the pay page, so it must carry an
                            // order number.
                            if (TextUtils.isEmpty(result.data.orderNo)) {
                                // 补充orderNo参数
                                result.data.orderNo = startInfo.orderNo;
                            }

                            // 关闭提示框
                            if (chargingAbnormalDialog != null) chargingAbnormalDialog.dismiss();

                            // 跳转至支付页面
                            if (result.data.payStatus == 1) { // 1,待支付; 其他,无需支付
                                // The bill is passed under the extra "billInfo" to the Floo route
                                // "app.pay-confirm"; the page finishes whether or not payment is
                                // due.
                                Floo.navigation(CSStartChargingActivity.this, "app.pay-confirm")
                                        .putExtra("billInfo", result.data)
                                        .start();
                            } else {
                                ShowUtils.toast("无需支付订单");
                            }
                            // 删除当前界面
                            finish();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 显示停止充电提示对话框
     */
    private void showStopChargingDialog() {
        if (stopChargingDialog == null) {
            stopChargingDialog = new StopChargingDialog(this);
            stopChargingDialog.setListener(new StopChargingDialog.StopChargingClickListener() {
                @Override public void stopCharging() {
                    // 停止充电
                    httpStopCharging();
                }
            });
        }
        stopChargingDialog.show();
    }

    /**
     * http 停止充电
     */
    public void httpStopCharging() {
        loading("结束充电");

        // This is a two-stage chain. chargingStop runs first; flatMap then either requests the
        // bill or wraps the failure in a Result<ChargingBillInfo> with the same status fields, so
        // a single subscriber handles both outcomes.
        Subscription subscription = Api.getInstance()
                .chargingStop(startInfo.orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(
                        new Func1<Result<ChargingStopInfo>, Observable<Result<ChargingBillInfo>>>() {
                            @Override
                            public Observable<Result<ChargingBillInfo>> call(
                                    Result<ChargingStopInfo> chargingStopInfoResult) {
                                // The observeOn before flatMap puts this function on the main
                                // thread, which is what lets it dismiss the loading dialog and
                                // show a dialog here.
                                dismissLoading();

                                LogUtils.e("chargelog11 -->" + chargingStopInfoResult.toString());

                                if (chargingStopInfoResult.success) {

                                    // 加载动画
                                    if (chargingAbnormalDialog == null) {
                                        chargingAbnormalDialog = new IconLoadingDialog(CSStartChargingActivity.this, "付款结算中");
                                    }
                                    chargingAbnormalDialog.show();

                                    // 成功停止充电 请求获取账单 (a reply without data stopped startInfo's order)
                                    return Api.getInstance().chargingBill(chargingStopInfoResult.data != null
                                            ? chargingStopInfoResult.data.orderNo : startInfo.orderNo);
                                } else {
                                    // 失败弹出提示弹出
                                    if (chargingAbnormalDialog == null) {
                                        String desc =
                                                getResources().getString(R.string.string_text_charging_abnormal);
                                        chargingAbnormalDialog = new IconLoadingDialog(
                                                CSStartChargingActivity.this, desc);
                                    }
                                    chargingAbnormalDialog.show();
                                    // The wrapped result has success false and no data, so onNext
                                    // takes its last branch and toasts the server's stateDesc.
                                    Result<ChargingBillInfo> result = new Result<>();
                                    result.success = chargingStopInfoResult.success;
                                    result.respTime = chargingStopInfoResult.respTime;
                                    result.stateCode = chargingStopInfoResult.stateCode;
                                    result.stateDesc = chargingStopInfoResult.stateDesc;
                                    result.stateDetail = chargingStopInfoResult.stateDetail;
                                    result.traceId = chargingStopInfoResult.traceId;
                                    return Observable.just(result);
                                }
                            }
                        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ChargingBillInfo>>() {
                    @Override public void onCompleted() {

                    }

                    // An error from either the stop call or the bill call ends up here;
                    // dismissLoading also covers a stop call that failed before flatMap could
                    // close the loading dialog.
                    @Override public void onError(Throwable e) {
                        dismissLoading();
                        // The settling dialog shows once the stop went through; the 30 s poll
                        // still fetches the bill then.
                        ShowUtils.toast(chargingAbnormalDialog != null && chargingAbnormalDialog.isShowing()
                                ? "获取账单失败" : "停止充电失败");
                    }

                    @Override public void onNext(Result<ChargingBillInfo> billInfoResult) {
                        dismissLoading();
                        LogUtils.e("chargelog22 -->" + billInfoResult.toString());

                        // There are three outcomes. Success with data navigates and finishes, as
                        // in getSpendingBill. Success without data only toasts, leaving the page
                        // and any dialog open. Failure, including a wrapped stop failure, toasts
                        // stateDesc.
                        if (billInfoResult.success) {
                            if (billInfoResult.data != null) {

                                if (TextUtils.isEmpty(billInfoResult.data.orderNo)) {
                                    // 补充orderNo参数
                                    billInfoResult.data.orderNo = startInfo.orderNo;
                                }

                                // 关闭提示框
                                if (chargingAbnormalDialog != null) chargingAbnormalDialog.dismiss();

                                // 跳转至支付页面
                                if (billInfoResult.data.payStatus == 1) { // 1,待支付; 其他,无需支付
                                    Floo.navigation(CSStartChargingActivity.this, "app.pay-confirm")
                                            .putExtra("billInfo", billInfoResult.data)
                                            .start();
                                } else {
                                    ShowUtils.toast("无需支付订单");
                                }

                                // 删除当前界面
                                finish();
                            } else {
                                ShowUtils.toast("获取账单失败");
                            }
                        } else {
                            // 提示错误
                            ShowUtils.toast(billInfoResult.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * The back key never closes the page directly; it only opens the stop confirmation.
     */
    @Override public void onBackPressed() {
        // 屏蔽返回按钮
        showStopChargingDialog();
    }

    /**
     * Ending both intervals here stops further status queries and timer ticks after the activity
     * is destroyed.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (syncSubscription != null && !syncSubscription.isUnsubscribed()) {
            syncSubscription.unsubscribe();
            syncSubscription = null;
        }
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }
}

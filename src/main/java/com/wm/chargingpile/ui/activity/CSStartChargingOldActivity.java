/*
 * Shows a charging session in progress and lets the user stop it. The order passed in startInfo
 * fills the labels, and an endless 3-second ring animation plays. A 30-second poll through
 * queryOrder refreshes energy, money and start time, while a 1-second timer redraws the elapsed
 * time. When a poll reports chargeStatus 4, or a stop request through stopCharging returns a bill,
 * the page opens the bill route and finishes. A failed stop sets startAbnormalSync and switches to
 * a 3-second poll; onRestart reads that flag to choose which poll to resume, and onStop cancels
 * every poll and the animation.
 */
package com.wm.chargingpile.ui.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.view.CircleProgressView;
import com.wm.chargingpile.ui.view.ScrollTextView;
import com.wm.chargingpile.ui.widget.CallConfirmDialog;
import com.wm.chargingpile.ui.widget.IconLoadingDialog;
import com.wm.chargingpile.ui.widget.StopChargingDialog;
import com.wm.chargingpile.util.DateUtils;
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
 * 开始充电
 */
@Deprecated
public class CSStartChargingOldActivity extends TitleBarActivity implements StopChargingDialog.StopChargingClickListener {

    @BindView(R.id.your_location)
    ScrollTextView yourLocation;
    @BindView(R.id.pile_station_name)
    ScrollTextView pileStationName;
    @BindView(R.id.pile_type)
    TextView pileType;
    @BindView(R.id.circle_progress_normal)
    CircleProgressView circleProgressNormal;

    @BindView(R.id.time_spend)
    TextView timeSpend;
    @BindView(R.id.pile_degree)
    TextView pileDegree;
    @BindView(R.id.money_spend)
    TextView moneySpend;
    @BindView(R.id.pile_status)
    TextView pileStatus;

    /**
     * Created once by startAnim and reused; onStop cancels it and onRestart starts it again.
     */
    private ValueAnimator animator;

    /**
     * Order read from the intent extra "startInfo"; its orderNo is what every query, stop and bill
     * request sends.
     */
    private StartChargingInfo startInfo;
    private StopChargingDialog stopChargingDialog;

    /**
     * Handle for the 30-second order poll, kept so onStop can end it.
     */
    private Subscription syncSubscription;
    /**
     * Handle for the 1-second elapsed-time tick, kept so onStop can end it.
     */
    private Subscription timerSubscription;
    /**
     * Handle for the 3-second poll used after a failed stop, kept so onStop can end it.
     */
    private Subscription abnormalSyncSubscription;

    /**
     * Base for the elapsed-time label, which shows now minus this value in milliseconds; renderUI
     * replaces it with startInfo.startTime, and any positive startTime returned by a query
     * replaces it again.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Set once a stop attempt fails or returns no bill; from then on onRestart resumes the
     * 3-second poll instead of the 30-second poll and timer. Nothing in this class clears it.
     */
    private boolean startAbnormalSync = false;

    /**
     * Created on the first stop reply, with that reply's text (settlement or abnormal), and reused
     * afterwards, so its text does not change on later attempts; it is dismissed only when a bill
     * is shown.
     */
    private IconLoadingDialog chargingAbnormalDialog;

    @Override
    protected int provideLayout() {
        return R.layout.activity_start_charging_old;
    }

    @Override
    protected boolean showOptionRight() {
        return true;
    }

    @Override
    protected boolean openBackFinish() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_start_charging));
        // The back slot shows a refresh icon and the right slot a help icon; handleClick gives
        // them their actions.
        optionBack.setImageResource(R.drawable.icon_charging_refresh);
        optionRight.setImageResource(R.drawable.icon_charging_artificial_help);

        // Without the extra the page closes, but finish only schedules the close, so the code
        // below still runs with startInfo null; renderUI and the check below tolerate that.
        if (!getIntent().hasExtra("startInfo")) {
            ShowUtils.toast("数据异常");
            finish();
        }
        startInfo = (StartChargingInfo) getIntent().getSerializableExtra("startInfo");

        renderUI();
        // Starts the 30-second order poll and the 1-second elapsed timer, unless the page is
        // closing for want of startInfo. The animation was already started by renderUI.
        if (startInfo != null) {
            startTimeInterval();
        }
    }

    /**
     * Resumes what onStop cancelled when the page returns to view: the 3-second poll if a stop has
     * failed, otherwise the 30-second poll and the 1-second timer, and in both cases the ring
     * animation.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (startAbnormalSync) {
            startAbnormalSync();
        } else {
            startTimeInterval();
        }
        startAnim();
    }

    /**
     * Ends the polls and the timer so that no periodic queries run while the page is hidden; each
     * handle is nulled once it has ended.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (syncSubscription != null && !syncSubscription.isUnsubscribed()) {
            syncSubscription.unsubscribe();
            syncSubscription = null;
        }
        if (abnormalSyncSubscription != null && !abnormalSyncSubscription.isUnsubscribed()) {
            abnormalSyncSubscription.unsubscribe();
            abnormalSyncSubscription = null;
        }
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Starts two intervals that both fire at once. One runs a silent type "1" order query every 30
     * seconds; queryOrder sets its own schedulers, so no observeOn is needed here. The other is a
     * main-thread tick each second that formats now minus startTime; for example, a startTime
     * 3,725,000 ms ago is 1 h 2 min 5 s as DateUtils renders it.
     */
    private void startTimeInterval() {
        syncSubscription = Observable.interval(0, 30, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                queryOrder("1", startInfo.orderNo, false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

        timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                timeSpend.setText(DateUtils.millisecondToHMS(System.currentTimeMillis() - startTime));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Polls the same query every 3 seconds after a failed stop, so the bill is fetched soon after
     * the server reports chargeStatus 4; the elapsed-time timer is not restarted here.
     */
    private void startAbnormalSync() {
        abnormalSyncSubscription = Observable.interval(0, 3, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                queryOrder("1", startInfo.orderNo, false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Sweeps the ring from 0 to 100 over 3 seconds and restarts forever. The animator is built
     * only on the first call, so repeated calls from renderUI and onRestart do not stack
     * listeners.
     */
    private void startAnim() {
        // 动画
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 100);
            animator.setDuration(3000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // 获得当前动画的进度值，整型，0-100之间
                    int curValue = (int) animation.getAnimatedValue();
                    circleProgressNormal.setProgress(curValue);
                }
            });
        }
        animator.start();
    }

    /**
     * Fills the labels from startInfo. An empty address or name leaves the layout's text, and
     * chargeRate values other than 1 or 2 leave the type and status labels unchanged.
     */
    private void renderUI() {
        if (startInfo != null) {
            startTime = startInfo.startTime;

            if (!TextUtils.isEmpty(startInfo.stationAddress)) {
                yourLocation.setText("您正在  " + startInfo.stationAddress);
            }

            if (!TextUtils.isEmpty(startInfo.stationName)) {
                pileStationName.setText(startInfo.stationName);
            }

            if (startInfo.chargeRate == 1) {
                pileType.setText("快速充电");
                pileStatus.setText("已快速充电");
            } else if (startInfo.chargeRate == 2) {
                pileType.setText("慢速充电");
                pileStatus.setText("已慢速充电");
            }
            startAnim();
        }
    }

    /**
     * The back key never closes the page directly; it opens the stop-charging dialog first.
     */
    @Override
    public void onBackPressed() {
        showStopCharging();
    }

    @OnClick({R.id.option_back, R.id.option_right_iv, R.id.action_stop})
    public void handleClick(View view) {
        switch (view.getId()) {
            // Manual refresh sends query type "2" with a loading dialog, unlike the silent type
            // "1" polls.
            case R.id.option_back:
                // 刷新
                queryOrder("2", startInfo.orderNo, true);
                break;
            case R.id.option_right_iv:
                // Opens the call dialog with the station's service number from startInfo.
                new CallConfirmDialog(this, startInfo.serviceTel).show();
                break;
            case R.id.action_stop:
                showStopCharging();
                break;
        }
    }

    /**
     * The dialog is created once and reused; its confirm action calls back stopCharging through
     * the listener.
     */
    private void showStopCharging() {
        if (stopChargingDialog == null) {
            stopChargingDialog = new StopChargingDialog(this);
            stopChargingDialog.setListener(this);
        }
        stopChargingDialog.show();
    }

    /**
     * Sends the stop request and chains the bill request only if the stop succeeded. A failed stop
     * becomes a failed bill result carrying the stop reply's state fields, so one subscriber
     * handles both cases. An error, or a successful reply with no bill data, switches to the
     * 3-second poll, which can still reach the bill through getSpendingBill.
     */
    @Override
    public void stopCharging() {
        loading("结束充电");

        Subscription subscription = Api.getInstance().chargingStop(startInfo.orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Result<ChargingStopInfo>, Observable<Result<ChargingBillInfo>>>() {
                    @Override
                    public Observable<Result<ChargingBillInfo>> call(Result<ChargingStopInfo> chargingStopInfoResult) {
                        // Runs on the main thread because of the observeOn above, so the dialogs
                        // can be shown here.
                        dismissLoading();
                        Observable<Result<ChargingBillInfo>> observable;
                        if (chargingStopInfoResult.success) {
                            if (chargingAbnormalDialog == null) {
                                chargingAbnormalDialog = new IconLoadingDialog(CSStartChargingOldActivity.this, "付款结算中");
                            }
                            chargingAbnormalDialog.show();
                            // A reply without data stopped startInfo's order.
                            observable = Api.getInstance().chargingBill(chargingStopInfoResult.data != null
                                    ? chargingStopInfoResult.data.orderNo : startInfo.orderNo);
                        } else {
                            if (chargingAbnormalDialog == null) {
                                chargingAbnormalDialog = new IconLoadingDialog(CSStartChargingOldActivity.this, getResources().getString(R.string.string_text_charging_abnormal));
                            }
                            chargingAbnormalDialog.show();
                            // Copies only the status fields and leaves data empty, so onNext sees
                            // an unsuccessful result and starts the fast poll.
                            Result<ChargingBillInfo> result = new Result<>();
                            result.success = chargingStopInfoResult.success;
                            result.respTime = chargingStopInfoResult.respTime;
                            result.stateCode = chargingStopInfoResult.stateCode;
                            result.stateDesc = chargingStopInfoResult.stateDesc;
                            result.stateDetail = chargingStopInfoResult.stateDetail;
                            result.traceId = chargingStopInfoResult.traceId;
                            observable = Observable.just(result);
                        }
                        return observable;
                    }
                })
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
                        // A failed stop or bill request polls as a failed stop does.
                        startAbnormalSync = true;
                        startAbnormalSync();
                    }

                    @Override
                    public void onNext(Result<ChargingBillInfo> result) {
                        dismissLoading();
                        if (result.success) {
                            if (result.data == null) {
                                startAbnormalSync = true;
                                startAbnormalSync();
                            } else {
                                // A bill without an order number gets startInfo's, so the bill
                                // page receives one.
                                if (TextUtils.isEmpty(result.data.orderNo)) {
                                    result.data.orderNo = startInfo.orderNo;
                                }
                                if (chargingAbnormalDialog != null) {
                                    chargingAbnormalDialog.dismiss();
                                }
                                // Opens the bill page with the bill in the "billInfo" extra, then
                                // closes this page.
                                Floo.navigation(CSStartChargingOldActivity.this, "app.spending-bill-old").putExtra("billInfo", result.data).start();
                                finish();
                            }
                        } else {
                            startAbnormalSync = true;
                            startAbnormalSync();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fetches the order and updates the labels on the main thread. Type is "1" for polls and "2"
     * for manual refresh, and showLoading adds a dialog that both outcomes dismiss. Zero power or
     * money keeps the last text; for example, totalPower 12.3 shows as 12.30 and totalMoney 7.5
     * shows as ￥7.50 under a locale using a decimal point.
     */
    private void queryOrder(String type, String orderNo, boolean showLoading) {
        if (showLoading) {
            loading("查询中");
        }

        Subscription subscription = Api.getInstance().chargingQuery(type, orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ChargingQueryInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Result<ChargingQueryInfo> result) {
                        dismissLoading();
                        if (result.success && result.data != null) {
                            // A non-positive start time in the reply keeps the current base for
                            // the elapsed timer.
                            if (result.data.startTime > 0) {
                                startTime = result.data.startTime;
                            }
                            if (result.data.totalPower != 0) {
                                String totalPower = String.format(Locale.getDefault(), "%.2f", result.data.totalPower);
                                pileDegree.setText(totalPower);
                            }
                            if (result.data.totalMoney != 0) {
                                String totalMoney = String.format(Locale.getDefault(), "￥%.2f", result.data.totalMoney);
                                moneySpend.setText(totalMoney);
                            }
                            // Status 4 is the one case that fetches the bill; other values only
                            // refresh the labels.
                            if (result.data.chargeStatus == 4) {
                                getSpendingBill();
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fetches the bill for startInfo's order; if the bill has data, it opens the bill page and
     * closes this one. Errors and empty bills do nothing, so the next poll retries while the
     * status stays 4.
     */
    private void getSpendingBill() {
        Subscription subscription = Api.getInstance().chargingBill(startInfo.orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ChargingBillInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Result<ChargingBillInfo> result) {
                        if (result.success && result.data != null) {
                            if (TextUtils.isEmpty(result.data.orderNo)) {
                                result.data.orderNo = startInfo.orderNo;
                            }
                            // The settlement dialog exists only if a stop was attempted on this
                            // page.
                            if (chargingAbnormalDialog != null) {
                                chargingAbnormalDialog.dismiss();
                            }
                            Floo.navigation(CSStartChargingOldActivity.this, "app.spending-bill-old").putExtra("billInfo", result.data).start();
                            finish();
                        }
                    }
                });
        addSubscription(subscription);
    }
}

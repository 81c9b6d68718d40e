/*
 * Older, @Deprecated form of the station confirmation screen. Besides station details it shows the
 * address, satisfaction counts, account balance and chargeable amount, and it offers recharge and
 * cancel actions. onCreate finishes early when the "stationInfo" extra is missing; otherwise it
 * reads the extra and renders the views once. onRestart refreshes the balance from
 * GlobalConstants.money whenever the activity comes back to the foreground, for example after the
 * recharge route. The confirm action uses the same start-charging request, dialog handling and
 * navigation as CSInfoConfirmActivity.
 */
package com.wm.chargingpile.ui.activity;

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
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.ChargingStartInfo;
import com.wm.chargingpile.pojo.ChargingStationInfo;
import com.wm.chargingpile.pojo.StartChargingInfo;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.drawable.GradientBackground;
import com.wm.chargingpile.ui.view.ScrollTextView;
import com.wm.chargingpile.ui.widget.IconLoadingDialog;
import com.wm.chargingpile.util.ShowUtils;

import java.util.Locale;

import me.drakeet.floo.Floo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Deprecated
public class CSInfoConfirmOldActivity extends TitleBarActivity {

    @BindView(R.id.your_location)
    ScrollTextView yourLocation;
    @BindView(R.id.pile_station_name)
    TextView pileStationName;
    @BindView(R.id.pile_type)
    TextView pileType;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_bad)
    TextView tvBad;
    @BindView(R.id.tv_electricity_fee)
    TextView tvElectricityFee;
    @BindView(R.id.tv_stop_fee)
    TextView tvStopFee;
    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.tv_station_open_time)
    TextView tvStationOpenTime;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.tv_available_electricity_desc)
    TextView tvAvailableElectricity;
    @BindView(R.id.vv_divide_left_line2)
    View vvDivideLeftLine2;
    @BindView(R.id.vv_divide_left_line)
    View vvDivideLeftLine;
    @BindView(R.id.vv_divide_right_line)
    View vvDivideRightLine;
    @BindView(R.id.vv_divide_right_line2)
    View vvDivideRightLine2;
    @BindView(R.id.goto_recharge)
    View gotoRecharge;
    @BindView(R.id.action_confirm)
    View actionConfirm;

    /**
     * Can still be null after onCreate when the key exists but maps to null; renderUI checks for
     * that, but the confirm click reads it without a check.
     */
    private ChargingStationInfo chargingStationInfo;
    /**
     * Created on the first confirm tap and reused afterwards; both subscriber callbacks dismiss
     * it.
     */
    private IconLoadingDialog iconLoadingDialog;

    @Override
    protected int provideLayout() {
        return R.layout.activity_information_confirm_old;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_information_confirm));
        // The return keeps renderUI from running on an activity that is already finishing.
        if (!getIntent().hasExtra("stationInfo")) {
            ShowUtils.toast("数据异常");
            finish();
            return;
        }
        // A key mapped to null passes the hasExtra check above, so this cast can yield null.
        chargingStationInfo = (ChargingStationInfo) getIntent().getExtras().getSerializable("stationInfo");
        renderUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reads the shared GlobalConstants.money, not the balance from the intent, so a top-up
        // made on another screen shows on return. %.2f with the default locale turns 12.5 into
        // "12.50", or "12,50" where a comma is the decimal separator.
        if(tvAccountBalance != null){
            tvAccountBalance.setText(String.format(Locale.getDefault(), "%.2f", GlobalConstants.money));
        }
    }

    private void renderUI() {
        // Both button backgrounds are applied even when no station info is present.
        GradientBackground.roundBg(gotoRecharge);
        GradientBackground.roundBg(actionConfirm);

        if (chargingStationInfo != null) {
            if (!TextUtils.isEmpty(chargingStationInfo.stationAddress)) {
                yourLocation.setText("您正在  " + chargingStationInfo.stationAddress);
            }
            if (!TextUtils.isEmpty(chargingStationInfo.stationName)) {
                pileStationName.setText(chargingStationInfo.stationName);
            }
            // Rate 1 is labelled fast and 2 slow; any other value leaves pileType as the layout
            // set it.
            if (chargingStationInfo.chargeRate == 1) {
                pileType.setText("快速充电");
            } else if (chargingStationInfo.chargeRate == 2) {
                pileType.setText("慢速充电");
            }
            // The two counts are always written, so a count of 0 still shows as "0".
            tvGood.setText(String.valueOf(chargingStationInfo.satisfy));
            tvBad.setText(String.valueOf(chargingStationInfo.notSatisfy));
            if (!TextUtils.isEmpty(chargingStationInfo.electrivityFee)) {
                tvElectricityFee.setText(chargingStationInfo.electrivityFee);
            }
            if (!TextUtils.isEmpty(chargingStationInfo.parkFree)) {
                tvStopFee.setText(chargingStationInfo.parkFree);
            }
            if (!TextUtils.isEmpty(chargingStationInfo.serviceFee)) {
                tvServiceFee.setText(chargingStationInfo.serviceFee);
            }
            if (!TextUtils.isEmpty(chargingStationInfo.businessHours)) {
                tvStationOpenTime.setText(chargingStationInfo.businessHours);
            }
            // This balance comes from the station info and is later replaced by
            // GlobalConstants.money in onRestart. Both amounts are rounded half-up to two
            // decimals, e.g. 3.456 is shown as "3.46".
            tvAccountBalance.setText(String.format(Locale.getDefault(), "%.2f", chargingStationInfo.balance));
            tvAvailableElectricity.setText(String.format(Locale.getDefault(), "%.2f", chargingStationInfo.chargeableCount));
        }
    }

    /**
     * action_cancel has no bound field; it is wired only for clicks.
     */
    @OnClick({R.id.action_confirm, R.id.goto_recharge, R.id.action_cancel})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.action_confirm: {
                if (iconLoadingDialog == null) {
                    iconLoadingDialog = new IconLoadingDialog(this, "待连接");
                }
                iconLoadingDialog.show();
                // The order number comes from the intent payload; the request runs on the IO
                // scheduler and replies are handled on the main thread.
                Subscription subscription = Api.getInstance().chargingStart(chargingStationInfo.orderNo)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Result<ChargingStartInfo>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                iconLoadingDialog.dismiss();
                                ShowUtils.toast("无法开始充电，请重试");
                            }

                            @Override
                            public void onNext(Result<ChargingStartInfo> result) {
                                // The dialog is dismissed before any toast or navigation,
                                // whichever branch runs.
                                iconLoadingDialog.dismiss();
                                if (result.success) {
                                    if (result.data == null) {
                                        ShowUtils.toast("无法开始充电，请重试");
                                    } else {
                                        // Station fields come from the intent and connectorId,
                                        // orderNo and serviceTel from the reply; totals start at 0
                                        // and startTime is the device clock in epoch milliseconds.
                                        StartChargingInfo startChargingInfo = new StartChargingInfo();
                                        startChargingInfo.stationName = chargingStationInfo.stationName;
                                        startChargingInfo.stationAddress = chargingStationInfo.stationAddress;
                                        startChargingInfo.chargeRate = chargingStationInfo.chargeRate;
                                        startChargingInfo.connectorId = result.data.connectorId;
                                        startChargingInfo.orderNo = result.data.orderNo;
                                        startChargingInfo.startTime = System.currentTimeMillis();
                                        startChargingInfo.totalMoney = 0;
                                        startChargingInfo.totalPower = 0;
                                        startChargingInfo.stopReasonStr = "";
                                        startChargingInfo.serviceTel = result.data.serviceTel;

                                        Floo.navigation(CSInfoConfirmOldActivity.this, "app.start-charging").putExtra("startInfo", startChargingInfo).start();
                                        // Finishing removes this screen from the back stack once
                                        // charging starts.
                                        finish();
                                    }
                                } else {
                                    ShowUtils.toast(result.stateDesc);
                                }
                            }
                        });
                addSubscription(subscription);
                break;
            }
            case R.id.goto_recharge:
                // This screen is not finished here, so returning from recharge triggers onRestart
                // and the balance refresh.
                Floo.navigation(this, "app.recharge").start();
                break;
            case R.id.action_cancel:
                // Cancel only closes the screen; no request is made.
                finish();
                break;
        }
    }
}

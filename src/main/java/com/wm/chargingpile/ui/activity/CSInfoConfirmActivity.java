/*
 * Shows a read-only summary of one charging station, taken from the serialized "stationInfo"
 * intent extra, and lets the user start charging or open the feedback screen. onCreate runs
 * initTitle, initData and initView in that order; initData may finish the activity when the extra
 * is missing, and initView then does nothing. The confirm button calls the chargingStart API with
 * the station's order number and shows a loading dialog until a reply or error arrives on the main
 * thread. A successful reply is turned into a StartChargingInfo for the "app.start-charging"
 * route, and this screen closes. The right-hand title text opens the "app.app-feedback" route.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.pojo.ChargingStartInfo;
import com.wm.chargingpile.pojo.ChargingStationInfo;
import com.wm.chargingpile.pojo.StartChargingInfo;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.widget.IconLoadingDialog;
import com.wm.chargingpile.util.ShowUtils;

import me.drakeet.floo.Floo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CSInfoConfirmActivity extends TitleBarActivity {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;

    @BindView(R.id.confirm_btn)
    Button btn;

    /**
     * Set once in initData; stays null only on the path where the activity is already finishing,
     * and both click paths read it.
     */
    private ChargingStationInfo chargingStationInfo;
    /**
     * Created on the first confirm tap and reused on later taps; onNext and onError each dismiss
     * it.
     */
    private IconLoadingDialog iconLoadingDialog;

    @Override
    protected int provideLayout() {
        return R.layout.activity_information_confirm;
    }

    @Override
    protected boolean showOptionRightText() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData may call finish(), but onCreate still goes on to initView, which is why
        // initView checks for a null station first.
        initTitle();
        initData();
        initView();
    }

    private void initTitle() {
        setTitle(getString(R.string.title_information_confirm));
        optionRightText.setText("反馈问题");
    }

    private void initData() {
        // getSerializableExtra returns null when the key is absent, which is the case handled
        // below.
        chargingStationInfo = (ChargingStationInfo) getIntent().getSerializableExtra("stationInfo");
        if (chargingStationInfo == null) {
            ShowUtils.toast("数据异常");
            finish();
        }
    }

    private void initView() {
        // The activity is already finishing when no station info was passed
        if(chargingStationInfo == null){
            return;
        }
        // Each optional text is set only when non-empty, so a missing value leaves the layout's
        // own text in place.
        if(!TextUtils.isEmpty(chargingStationInfo.stationName)){
            tv1.setText(chargingStationInfo.stationName);
        }
        if(!TextUtils.isEmpty(chargingStationInfo.equipmentCode)){
            tv2.setText(String.format("充电设备号：%s", chargingStationInfo.equipmentCode));
        }
        // A chargeRate of 1 selects the fast-charge label and icon and 2 the slow ones; any other
        // value leaves tv3 and iv2 unchanged.
        if(chargingStationInfo.chargeRate == 1){
            tv3.setText("快速充电");
            iv2.setImageResource(R.drawable.icon_quick_charge);
        }else if(chargingStationInfo.chargeRate == 2){
            tv3.setText("慢速充电");
            iv2.setImageResource(R.drawable.icon_slow_charge);
        }
        if(!TextUtils.isEmpty(chargingStationInfo.businessHours)){
            tv4.setText(String.format("开放时间：%s", chargingStationInfo.businessHours));
        }
        if(!TextUtils.isEmpty(chargingStationInfo.parkFree)){
            tv5.setText(String.format("停车费：%s", chargingStationInfo.parkFree));
        }
        if(!TextUtils.isEmpty(chargingStationInfo.electrivityFee)){
            tv6.setText(chargingStationInfo.electrivityFee);
        }
        if(!TextUtils.isEmpty(chargingStationInfo.serviceFee)){
            tv7.setText(chargingStationInfo.serviceFee);
        }
    }


    @OnClick({R.id.confirm_btn, R.id.option_right_text})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn: {
                // Lazy creation keeps a single dialog instance across repeated taps.
                if (iconLoadingDialog == null) {
                    iconLoadingDialog = new IconLoadingDialog(this, "待连接");
                }
                iconLoadingDialog.show();
                // The request runs on the IO scheduler and teardown happens there too, while
                // results come back on the main thread so the dialog and toasts can touch views.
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
                                // Dismissing first keeps the dialog from staying up after a
                                // network or parsing failure.
                                iconLoadingDialog.dismiss();
                                ShowUtils.toast("无法开始充电，请重试");
                            }

                            @Override
                            public void onNext(Result<ChargingStartInfo> result) {
                                iconLoadingDialog.dismiss();
                                // Three outcomes: success with data moves on to charging, success
                                // without data shows the generic retry toast, and a failed result
                                // shows the server's stateDesc text.
                                if (result.success) {
                                    if (result.data == null) {
                                        ShowUtils.toast("无法开始充电，请重试");
                                    } else {
                                        // Station name, address and rate come from the intent
                                        // payload; connectorId, orderNo and serviceTel come from
                                        // the server reply. Totals start at 0 and startTime is the
                                        // local clock in epoch milliseconds at the moment the
                                        // reply is handled.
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

                                        Floo.navigation(CSInfoConfirmActivity.this, "app.start-charging").putExtra("startInfo", startChargingInfo).start();
                                        // Finishing after start() removes this confirmation from
                                        // the back stack, so back from the charging screen skips
                                        // it.
                                        finish();
                                    }
                                } else {
                                    ShowUtils.toast(result.stateDesc);
                                }
                            }
                        });
                // The base activity keeps the subscription through addSubscription.
                addSubscription(subscription);
                break;
            }
            case R.id.option_right_text:
                goFeedBack();
                break;
        }
    }

    private void goFeedBack() {
        // Sends the order number under "orderNo" and the equipment code under "deviceNo"; either
        // can be null if the station info lacks it.
        Floo.navigation(this, "app.app-feedback")
                .putExtra("orderNo", chargingStationInfo.orderNo)
                .putExtra("deviceNo", chargingStationInfo.equipmentCode)
                .start();
    }
}

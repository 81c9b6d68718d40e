/*
 * Starts charging for a pile, identified by a scanned QR code or a typed device number, and routes
 * the server's answer. The camera preview runs from onResume to onPause. After a scan the scanner
 * stops delivering frames, so every path that keeps the user here resumes it after a 500 ms delay,
 * either directly or through onDismiss. applyCharging sends the number with flag "2" for a scan or
 * "1" for typed input. Success opens the information-confirm screen. State 106 or 107 offers,
 * through getUnfinishedBill, to recover an unfinished charge or to pay an unpaid order. Any other
 * state shows the abnormal-pile dialog.
 */
package com.wm.chargingpile.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.pojo.ChargingStationInfo;
import com.wm.chargingpile.pojo.StartChargingInfo;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.view.CustomViewFinderView;
import com.wm.chargingpile.ui.widget.NoPayOrderDialog;
import com.wm.chargingpile.ui.widget.PileAbnormalDialog;
import com.wm.chargingpile.ui.widget.RecoverChargingOrderDialog;
import com.wm.chargingpile.util.ShowUtils;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import me.drakeet.floo.Floo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QrCodeActivity extends TitleBarActivity implements ZXingScannerView.ResultHandler,TextView.OnEditorActionListener , DialogInterface.OnDismissListener {


    private ZXingScannerView mScannerView;

    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.et_pile_number)
    EditText etPileNumber;
    @Override
    protected int provideLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_qr_scanner);
        etPileNumber.setOnEditorActionListener(this);
        ViewGroup contentFrame = findViewById(R.id.container);
        // The anonymous subclass swaps in CustomViewFinderView so the area around the frame is
        // tinted with qr_mask_bg_color.
        mScannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                CustomViewFinderView viewFinderView = new CustomViewFinderView(context);
                int maskColor = ResourcesCompat.getColor(getResources(), R.color.qr_mask_bg_color, getTheme());
                viewFinderView.setMaskColor(maskColor);
                return viewFinderView;
            }
        };

        mScannerView.setBorderColor(Color.parseColor("#6affa2"));
        contentFrame.addView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result handler is set again before each startCamera. onPause stops the camera, and
        // the flash icon is reset there because the flash goes off with it.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
        ivLight.setImageResource(R.drawable.icon_light_off);
    }

    @Override
    public void handleResult(Result rawResult) {
        // A null or empty scan shows a toast and resumes the preview after 500 ms without calling
        // the server.
        if (rawResult == null || TextUtils.isEmpty(rawResult.getText())){
            ShowUtils.toast("扫描异常，请重新扫描");
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScannerView.resumeCameraPreview(QrCodeActivity.this);
                }
            }, 500);
            return;
        }
        // Flag "2" marks a number read from a QR code.
        applyCharging(rawResult.getText(), "2");
    }

    @OnClick({R.id.iv_light, R.id.input_confirm})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.input_confirm:
                // The typed number is trimmed, so input made only of spaces counts as empty.
                String number = etPileNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)){
                    ShowUtils.toast("请输入电桩设备号");
                    return;
                }
                applyCharging(number, "1");
                break;
            case R.id.iv_light:
                // After toggling, the icon follows getFlash() rather than a local flag.
                mScannerView.toggleFlash();
                if (mScannerView.getFlash()){
                    ivLight.setImageResource(R.drawable.icon_light_on);
                }else{
                    ivLight.setImageResource(R.drawable.icon_light_off);
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the IME Done action is consumed. An empty number shows a toast and returns false,
        // leaving the action to the editor.
        if (actionId == EditorInfo.IME_ACTION_DONE){
            String number = etPileNumber.getText().toString().trim();
            if (TextUtils.isEmpty(number)){
                ShowUtils.toast("请输入电桩设备号");
                return handled;
            }
            applyCharging(number, "1");
            handled = true;
        }
        return handled;
    }

    private void applyCharging(String number, String flag){
        loading();
        Subscription subscription = Api.getInstance().chargingApply(number, flag)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.wm.chargingpile.api.result.Result<ChargingStationInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A network or parse failure shows a toast and resumes scanning through
                        // onDismiss(null).
                        Log.e("scanner", "throwable -->" + throwable.toString());
                        dismissLoading();
                        ShowUtils.toast("未取到电桩数据,请重试");
                        onDismiss(null);
                    }

                    @Override
                    public void onNext(com.wm.chargingpile.api.result.Result<ChargingStationInfo> result) {
                        dismissLoading();
                        if (result.success){
                            // A success with no station data is treated like a failure: it shows a
                            // toast and scanning resumes.
                            if (result.data == null){
                                ShowUtils.toast("未取到电桩数据,请重试");
                                onDismiss(null);
                            }else{
                                // The station info goes to the next screen as the "stationInfo"
                                // extra, and this screen closes.
                                Floo.navigation(QrCodeActivity.this, "app.information-confirm")
                                        .putExtra("stationInfo", result.data)
                                        .start();
                                finish();
                            }
                        }else if (result.stateCode == 106){
                            // State 106 asks to recover an unfinished charge; confirming calls
                            // getUnfinishedBill with fromType 0.
                            RecoverChargingOrderDialog dialog = new RecoverChargingOrderDialog(QrCodeActivity.this);
                            dialog.setListener(new RecoverChargingOrderDialog.clickOkListener() {
                                @Override
                                public void clickOkBtn() {
                                    getUnfinishedBill(0);
                                }
                            });
                            dialog.show();
                        }else if (result.stateCode == 107){
                            // State 107 asks to pay an unpaid order; confirming calls
                            // getUnfinishedBill with fromType 1.
                            NoPayOrderDialog dialog = new NoPayOrderDialog(QrCodeActivity.this);
                            dialog.setListener(new NoPayOrderDialog.clickOkListener() {
                                @Override
                                public void clickOkBtn() {
                                    getUnfinishedBill(1);
                                }
                            });
                            dialog.show();
                        }else {
                            // Only this dialog gets onDismiss as its dismiss listener, which
                            // resumes the preview (the two above close only through their button,
                            // which leads on to getUnfinishedBill).
                            PileAbnormalDialog dialog = new PileAbnormalDialog(QrCodeActivity.this);
                            dialog.setOnDismissListener(QrCodeActivity.this);
                            dialog.setContentDesc(result.stateDesc);
                            dialog.show();
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Waits 500 ms before resuming, the same delay as after an empty scan. Also called with
        // null where a failed request leaves the preview stopped.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScannerView.resumeCameraPreview(QrCodeActivity.this);
            }
        }, 500);
    }

    /**
     * @param fromType   0表示恢复未完成的充电订单，1表示前往支付未付款的订单
     */
    private void getUnfinishedBill(final int fromType) {
        Log.e("scanner", "fromType -->" + fromType);
        // The loading text depends on fromType, and any other value shows no loading view.
        if (fromType == 0){
            loading("恢复中");
        }else if(fromType == 1){
            loading("加载中");
        }

        Subscription subscription = Api.getInstance().chargingUnfinishedBill()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.wm.chargingpile.api.result.Result<StartChargingInfo>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request shows a toast and resumes scanning through
                        // onDismiss(null).
                        dismissLoading();
                        ShowUtils.toast("数据异常");
                        onDismiss(null);
                    }

                    @Override
                    public void onNext(com.wm.chargingpile.api.result.Result<StartChargingInfo> result) {
                        dismissLoading();
                        // Failure or missing data shows a toast and keeps the scanner screen open,
                        // scanning again.
                        if (result.success && result.data != null){
                            if (fromType == 0){
                                // Recovery passes the whole StartChargingInfo to the
                                // start-charging screen.
                                Floo.navigation(QrCodeActivity.this, "app.start-charging")
                                        .putExtra("startInfo", result.data)
                                        .start();
                                finish();
                            }else if(fromType == 1){
                                // Payment passes only the orderNo to the pay-confirm screen.
                                Floo.navigation(QrCodeActivity.this, "app.pay-confirm")
                                        .putExtra("orderNo", result.data.orderNo)
                                        .start();
                                finish();
                            }
                            // finish() runs whenever data arrived, including for a fromType other
                            // than 0 or 1.
                            finish();
                        }else{
                            ShowUtils.toast("数据异常");
                            onDismiss(null);
                        }
                    }
                });
        addSubscription(subscription);
    }
}

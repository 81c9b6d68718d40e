/*
 * Shows the bill for one finished charging order, fetched by the order number passed in the
 * intent, and lets the user open the station evaluation page or the feedback page. onCreate sets
 * up the title, starts the bill request, then calls initView. At that moment billInfo is still
 * null, so the fields fill in only when the request's onNext stores the bill and calls initView
 * again. The evaluated flag links onReceivedResult, which sets it when a result bundle with code 1
 * comes back, and handleClick, which then stops reopening the evaluation page.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.pojo.ChargingBillInfo;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.drawable.GradientBackground;
import com.wm.chargingpile.util.DateUtils;
import com.wm.chargingpile.util.ShowUtils;

import java.util.Locale;

import me.drakeet.floo.Floo;
import me.drakeet.floo.StackCallback;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayResultActivity extends TitleBarActivity implements StackCallback {
    @BindView(R.id.layout1_tv)
    TextView tv1;
    @BindView(R.id.layout2_tv)
    TextView tv2;
    @BindView(R.id.layout3_tv)
    TextView tv3;
    @BindView(R.id.layout4_tv)
    TextView tv4;
    @BindView(R.id.layout5_tv)
    TextView tv5;
    @BindView(R.id.layout6_tv)
    TextView tv6;
    @BindView(R.id.layout7_tv)
    TextView tv7;
    @BindView(R.id.evaluate_btn)
    Button btn;

    /**
     * Null until a successful bill response arrives; initView and the evaluate click both check it
     * before use.
     */
    private ChargingBillInfo billInfo;

    /**
     * Read from the intent extra "orderNo" and used as the fallback order number when the response
     * leaves it empty.
     */
    private String orderNo;

    @Override
    protected boolean openBackFinish() {
        return true;
    }

    @Override
    protected boolean showOptionRightText() {
        return true;
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();
        initData();
        initView();
    }

    private void initTitle() {
        setTitle(getString(R.string.title_pay_result));
        // The right-hand title text reads "report a problem"; handleClick sends its clicks to
        // goFeedBack.
        optionRightText.setText("反馈问题");

        GradientBackground.roundBg(btn);
    }

    private void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing or empty order number only shows a "data error" toast: no request is made and
        // the page stays blank, since billInfo remains null.
        if (TextUtils.isEmpty(orderNo)) {
            ShowUtils.toast("数据异常");
        } else {
            httpGetSpendingBill(orderNo);
        }
    }

    private void initView() {
        if (billInfo != null) {
            tv1.setText(billInfo.orderNo);
            tv2.setText(billInfo.equipmentCode);
            // duration is divided by 1000 before the seconds formatter, so it is treated as
            // milliseconds: 5400000 becomes 5400.
            tv3.setText(DateUtils.secondToHMSCN(billInfo.duration / 1000L));
            // Each amount is rounded to two decimals with a unit suffix, e.g. 12.5 shows as
            // "12.50度"; the default locale may use a comma as the decimal separator.
            tv4.setText(String.format(Locale.getDefault(), "%.2f度", billInfo.electricCount));
            tv5.setText(String.format(Locale.getDefault(), "%.2f元", billInfo.electricFee));
            tv6.setText(String.format(Locale.getDefault(), "%.2f元", billInfo.serviceFee));
            tv7.setText(String.format(Locale.getDefault(), "%.2f元", billInfo.totalMoney));
        }
    }

    /**
     * Starts false on each new instance and lives only in this private field, so it holds for this
     * activity's lifetime.
     */
    private boolean evaluated = false;

    @OnClick({R.id.evaluate_btn, R.id.option_right_text})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.evaluate_btn:
                // Only onReceivedResult sets evaluated. Until a result with code 1 arrives, every
                // click opens the evaluation page, once the bill is there to name the station.
                if (evaluated) {
                    ShowUtils.toast("您已评价");
                } else if (billInfo != null) {
                    // The evaluation page gets the station id, name and order number from the
                    // loaded bill.
                    Floo.navigation(this, "app.power-station-evaluate")
                            .putExtra("stationId", billInfo.stationId)
                            .putExtra("stationName", billInfo.stationName)
                            .putExtra("orderNo", billInfo.orderNo)
                            .start();
                }
                break;
            case R.id.option_right_text:
                goFeedBack();
                break;
        }
    }

    private void goFeedBack() {
        // Opens the feedback route with empty order and device numbers, even when a bill is
        // loaded.
        Floo.navigation(this, "app.app-feedback")
                .putExtra("orderNo", "")
                .putExtra("deviceNo", "")
                .start();
    }

    private void httpGetSpendingBill(final String orderNo) {
        // The loading indicator is dismissed in both onError and onNext; onCompleted leaves it
        // alone.
        loading();
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views may be touched; the subscription is handed to addSubscription.
        Subscription subscription = Api.getInstance()
                .chargingBill(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ChargingBillInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ShowUtils.toast("获取账单失败");
                    }

                    @Override
                    public void onNext(Result<ChargingBillInfo> result) {
                        dismissLoading();
                        // An unsuccessful result or one without data is dropped with no toast, and
                        // the fields stay as they were.
                        if (result.success && result.data != null) {
                            if (TextUtils.isEmpty(result.data.orderNo)) {
                                // Fills a missing order number with the one requested, so tv1 and
                                // the evaluation extras still carry it.
                                result.data.orderNo = orderNo;
                            }
                            billInfo = result.data;
                            initView();
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Nullable
    @Override
    public String indexKeyForStackTarget() {
        return null;
    }

    @Override
    public void onReceivedResult(@Nullable Object result) {
        // Only a Bundle with result_code 1 changes anything; evaluated takes its "evaluated"
        // boolean with a default of false, so a code-1 bundle without that key resets it.
        if (result != null && result instanceof Bundle) {
            Bundle data = (Bundle) result;
            int code = data.getInt("result_code");
            switch (code) {
                case 1:
                    evaluated = data.getBoolean("evaluated", false);
                    break;
            }
        }
    }
}

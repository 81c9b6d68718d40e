/*
 * Shows a charging bill passed whole in the intent as a Serializable "billInfo" extra: station,
 * charge type, time, energy, fees and account balance, with a normal or owed layout chosen by the
 * sign of that balance. renderUI draws everything once from onCreate and writes the bill's balance
 * into GlobalConstants.money and preferences; onRestart later redraws only the balance part from
 * GlobalConstants.money. The back key and title back option are disabled, so the page is left
 * through the finish button or by navigating onward. onReceivedResult sets the evaluated flag that
 * the evaluate click reads.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.ChargingBillInfo;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.view.ScrollTextView;
import com.wm.chargingpile.ui.widget.CallConfirmDialog;
import com.wm.chargingpile.util.DateUtils;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.Prefs;
import com.wm.chargingpile.util.ShowUtils;

import java.math.BigDecimal;
import java.util.Locale;

import me.drakeet.floo.Floo;
import me.drakeet.floo.StackCallback;

@Deprecated
public class PayResultOldActivity extends TitleBarActivity implements StackCallback {
    @BindView(R.id.total_spend)
    TextView totalSpend;
    @BindView(R.id.tv_spending_station_name)
    ScrollTextView tvStationName;
    @BindView(R.id.tv_spending_charging_type)
    TextView tvChargingType;
    @BindView(R.id.tv_spending_charging_time)
    TextView tvChargingTime;
    @BindView(R.id.tv_spending_heap_charging_power)
    TextView tvTotalPower;
    @BindView(R.id.tv_spending_heap_charging_power_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_spending_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.tv_spending_sum_fee)
    TextView tvSumFee;
    @BindView(R.id.grid_layout)
    GridLayout gridLayout;
    @BindView(R.id.tv_available_order_id)
    TextView tvOrderID;

    @BindView(R.id.normal_container)
    View normalContainer;
    @BindView(R.id.tv_available_balance)
    TextView tvAvailableBalance;

    @BindView(R.id.owed_container)
    View owedContainer;
    @BindView(R.id.tv_owed_balance)
    TextView tvOwedBalance;

    @BindView(R.id.ll_over_evaluate)
    View llOverEvaluate;
    @BindView(R.id.ll_go_recharge)
    View llGoRecharge;

    private ChargingBillInfo billInfo;
    /**
     * Kept from onCreate; the layout listener removes itself through a freshly fetched observer
     * rather than this field.
     */
    private ViewTreeObserver viewTreeObserver;

    @Override
    protected boolean openBackFinish() {
        // Together with hiding optionBack and the empty onBackPressed, this keeps the user from
        // backing out of the bill.
        return false;
    }

    @Override
    protected boolean showOptionRight() {
        return true;
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_spending_bill;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_spending_bill));

        optionBack.setVisibility(View.GONE);
        // The right title image shows a customer service icon; clicking option_right_iv opens
        // CallConfirmDialog with the bill's service phone number.
        optionRight.setImageResource(R.drawable.icon_customer_service);

        // 缺少账单数据时提示并关闭页面
        if (!getIntent().hasExtra("billInfo")) {
            ShowUtils.toast("数据异常");
            finish();
        }

        // finish() does not end onCreate, so these lines still run; with no extra, billInfo is
        // null and renderUI draws nothing.
        billInfo = (ChargingBillInfo) getIntent().getSerializableExtra("billInfo");
        renderUI();

        viewTreeObserver = gridLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the width is set once, after the first layout pass.
                PayResultOldActivity.this.gridLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams params = tvStationName.getLayoutParams();
                if (gridLayout.getMeasuredWidth() != 0) {
                    // Gives the station name half the grid width minus Dimensions.dip2px(20): with
                    // a 1080 px grid and a 60 px result, 540 - 60 = 480 px. Before the grid is
                    // measured the current width is kept.
                    params.width = gridLayout.getWidth() / 2 - Dimensions.dip2px(20.0F);
                }
                tvStationName.setLayoutParams(params);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // onRestart runs when the page returns from being stopped, so a value put in
        // GlobalConstants.money meanwhile is shown again.
        String money = String.format(Locale.getDefault(), "%.2f", GlobalConstants.money);
        // Zero counts as normal; only a negative balance swaps in the owed container and the
        // recharge area in place of the evaluate area.
        if (GlobalConstants.money >= 0) {
            normalContainer.setVisibility(View.VISIBLE);
            owedContainer.setVisibility(View.GONE);
            llOverEvaluate.setVisibility(View.VISIBLE);
            llGoRecharge.setVisibility(View.GONE);

            if (tvAvailableBalance != null) {
                tvAvailableBalance.setText(money);
            }
        } else {
            normalContainer.setVisibility(View.GONE);
            owedContainer.setVisibility(View.VISIBLE);
            llOverEvaluate.setVisibility(View.GONE);
            llGoRecharge.setVisibility(View.VISIBLE);
            if (tvOwedBalance != null) {
                tvOwedBalance.setText(money);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 禁止返回键
    }

    /**
     * Starts false for each instance; only onReceivedResult changes it.
     */
    private boolean evaluated = false;

    private void renderUI() {
        if (billInfo != null) {
            // The headline uses totalMoney, while tvSumFee below shows electricFee plus
            // serviceFee, so the two come from different fields.
            String money = String.format(Locale.getDefault(), "%.2f元", billInfo.totalMoney);
            totalSpend.setText(money);
            // An empty station name leaves whatever text the view already holds.
            if (!TextUtils.isEmpty(billInfo.stationName)) {
                tvStationName.setText(billInfo.stationName);
            }

            // chargeRate 1 shows "fast charging" with its icon, 2 shows "slow charging"; any other
            // value leaves the type view untouched.
            if (billInfo.chargeRate == 1) {
                tvChargingType.setText("快速充电");
                tvChargingType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_spending_quick_charging, 0);
            } else if (billInfo.chargeRate == 2) {
                tvChargingType.setText("慢速充电");
                tvChargingType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_slow_charge, 0);
            }
            String timeCount = DateUtils.secondToHMSCN(billInfo.duration / 1000L);
            tvChargingTime.setText(timeCount);

            String electricCount = String.format(Locale.getDefault(), "%.2f度", billInfo.electricCount);
            tvTotalPower.setText(electricCount);
            String electricFee = String.format(Locale.getDefault(), "%.2f元", billInfo.electricFee);
            tvTotalMoney.setText(electricFee);
            String serviceFee = String.format(Locale.getDefault(), "%.2f元", billInfo.serviceFee);
            tvServiceFee.setText(serviceFee);

            // The double sum goes through BigDecimal with HALF_UP at two places before formatting:
            // 0.5 + 0.125 = 0.625 becomes 0.63.
            BigDecimal bd = new BigDecimal(billInfo.serviceFee + billInfo.electricFee).setScale(2, BigDecimal.ROUND_HALF_UP);
            double sumFee = bd.doubleValue();
            String totalFee = String.format(Locale.getDefault(), "%.2f元", sumFee);
            tvSumFee.setText(totalFee);

            // The bill's balance becomes the shared in-memory balance that onRestart reads, and is
            // also saved under "money".
            GlobalConstants.money = billInfo.balance;
            Prefs.get().writeDouble("money", billInfo.balance);

            money = String.format(Locale.getDefault(), "%.2f", GlobalConstants.money);
            if (GlobalConstants.money >= 0) {
                normalContainer.setVisibility(View.VISIBLE);
                owedContainer.setVisibility(View.GONE);
                llOverEvaluate.setVisibility(View.VISIBLE);
                llGoRecharge.setVisibility(View.GONE);

                tvAvailableBalance.setText(money);
            } else {
                normalContainer.setVisibility(View.GONE);
                owedContainer.setVisibility(View.VISIBLE);
                llOverEvaluate.setVisibility(View.GONE);
                llGoRecharge.setVisibility(View.VISIBLE);

                tvOwedBalance.setText(money);
            }
            // Inserts the order number into the order id string resource's format.
            tvOrderID.setText(String.format(getString(R.string.string_text_order_id),
                    billInfo.orderNo));
        }
    }

    @OnClick({R.id.action_over, R.id.option_right_iv, R.id.action_go_evaluate, R.id.action_go_recharge})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.action_over:
                finish();
                break;
            case R.id.option_right_iv:
                // Opens the call confirmation with the bill's service phone number.
                CallConfirmDialog dialog = new CallConfirmDialog(this, billInfo.serviceTel);
                dialog.show();
                break;
            case R.id.action_go_evaluate:
                if (evaluated) {
                    ShowUtils.toast("您已评价");
                } else {
                    // Sends the station id, name and order number to the evaluation route; once a
                    // code-1 result has set evaluated, later clicks only toast "already
                    // evaluated".
                    Floo.navigation(this, "app.power-station-evaluate")
                            .putExtra("stationId", billInfo.stationId)
                            .putExtra("stationName", billInfo.stationName)
                            .putExtra("orderNo", billInfo.orderNo)
                            .start();
                }
                break;
            case R.id.action_go_recharge:
                // Opens the recharge route with no extras.
                Floo.navigation(this, "app.recharge").start();
                break;
        }
    }

    @Nullable
    @Override
    public String indexKeyForStackTarget() {
        return null;
    }

    @Override
    public void onReceivedResult(@Nullable Object result) {
        // A Bundle with result_code 1 sets evaluated from its "evaluated" boolean, default false;
        // other codes and non-Bundle results are ignored.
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

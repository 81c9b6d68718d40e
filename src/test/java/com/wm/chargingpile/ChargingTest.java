/*
 * Drives the charging flow against the in-process replacement server: a pile typed or scanned on
 * the QR screen leads to confirm, the running charge, the stop dialog, the pay screen, the bill
 * and the station rating, and each next screen is launched from the intent the last one started.
 * Two clocks are moved by hand: server.advanceClock ages the server's charges so they build up
 * readings and fees or stop by themselves, and a TestScheduler takes the computation scheduler so
 * the charging screen's polls and timer fire only when a test advances it. Helpers set up charges
 * and unpaid bills straight through Api, so a test can open any screen directly.
 */
package com.wm.chargingpile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BarcodeFormat;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.event.PayEvent;
import com.wm.chargingpile.pojo.ChargingBillInfo;
import com.wm.chargingpile.pojo.ChargingStationEvaluateInfo;
import com.wm.chargingpile.pojo.ChargingStationInfo;
import com.wm.chargingpile.pojo.StartChargingInfo;
import com.wm.chargingpile.server.ThirdPartyPayment;
import com.wm.chargingpile.ui.activity.CSInfoConfirmActivity;
import com.wm.chargingpile.ui.activity.CSInfoConfirmOldActivity;
import com.wm.chargingpile.ui.activity.CSStartChargingOldActivity;
import com.wm.chargingpile.ui.activity.CSStartChargingActivity;
import com.wm.chargingpile.ui.activity.PayConfirmActivity;
import com.wm.chargingpile.ui.activity.PayResultActivity;
import com.wm.chargingpile.ui.activity.PayResultOldActivity;
import com.wm.chargingpile.ui.activity.PowerStationEvaluateActivity;
import com.wm.chargingpile.ui.activity.QrCodeActivity;
import com.wm.chargingpile.ui.widget.NoPayOrderDialog;
import com.wm.chargingpile.ui.widget.PileAbnormalDialog;
import com.wm.chargingpile.ui.widget.RecoverChargingOrderDialog;
import com.wm.chargingpile.ui.widget.StopChargingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Charging: a typed or scanned pile, confirm, the running charge, stop, the bill, payment and the
 * station's rating, and the old confirm, charging and bill screens.
 */
public class ChargingTest extends AppTest {

    /** Runs the charging screen's polls and timer (Observable.interval) when the test says. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void logIn() {
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        grantAll();
        login();
    }

    /**
     * Types the number into the manual entry field and confirms, leaving the caller to check what
     * followed: a known pile finishes this screen and starts confirm, while an unknown pile or one
     * blocked by an open order shows a dialog instead.
     */
    private QrCodeActivity typePile(String number) {
        QrCodeActivity qr = launch(QrCodeActivity.class, new Intent());
        type(qr, R.id.et_pile_number, number);
        click(qr, R.id.input_confirm);
        return qr;
    }

    /**
     * Checks that the newest dialog Robolectric recorded is of the given type and still showing,
     * then returns it so the test can click its buttons by id.
     */
    private static Dialog latestDialog(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.isInstance(dialog));
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A charge at the pile started through the app's Api; returns its order number. */
    private String startCharge(String pile) {
        // Both calls block on their Observable, so the order is already running on the server when
        // this returns, and a screen opened afterwards finds it as the unfinished charge.
        String orderNo = Api.getInstance().chargingApply(pile, "1").toBlocking().single().data.orderNo;
        assertTrue(Api.getInstance().chargingStart(orderNo).toBlocking().single().success);
        return orderNo;
    }

    /**
     * Leaves an order at pile 100002 that ran for 30 server minutes and was stopped, so the server
     * holds its bill as unpaid for the test to pay or query.
     */
    private String unpaidBill() {
        String orderNo = startCharge("100002");
        server.advanceClock(TimeUnit.MINUTES.toMillis(30));
        assertTrue(Api.getInstance().chargingStop(orderNo).toBlocking().single().success);
        return orderNo;
    }

    /**
     * Reads the bill from the server on each call; only payStatus 2 counts as paid here.
     */
    private boolean paid(String orderNo) {
        return Api.getInstance().chargingBill(orderNo).toBlocking().single().data.payStatus == 2;
    }

    @Test
    public void typedPileChargesPaysAndRatesTheStation() {
        // A known pile finishes the QR screen, and follow() launches confirm from the intent it
        // recorded.
        QrCodeActivity qr = typePile("100001");
        assertTrue(qr.isFinishing());
        Activity confirm = follow(qr);
        assertTrue(confirm instanceof CSInfoConfirmActivity);
        assertEquals("充电设备号：100001", text(confirm, R.id.tv2));
        assertEquals("快速充电", text(confirm, R.id.tv3));
        String stationName = text(confirm, R.id.tv1);
        assertFalse(stationName.isEmpty());

        // Confirming starts the charge; the readings come from the server, so its clock moves 30
        // minutes and a refresh is clicked to get figures above zero.
        click(confirm, R.id.confirm_btn);
        Activity charging = follow(confirm);
        assertTrue(charging instanceof CSStartChargingActivity);
        server.advanceClock(TimeUnit.MINUTES.toMillis(30));
        click(charging, R.id.refresh_iv);
        assertTrue(Double.parseDouble(text(charging, R.id.tv1)) > 0);
        assertTrue(Double.parseDouble(text(charging, R.id.tv3)) > 0);
        // One second on the TestScheduler lets the elapsed-time ticker write tv2 in hh:mm:ss form.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(text(charging, R.id.tv2).matches("\\d\\d:\\d\\d:\\d\\d"));

        // Stopping asks first through StopChargingDialog; its confirm ends the order and opens the
        // pay screen, whose amount can't be below the last fee reading the charging screen showed.
        click(charging, R.id.stop_btn);
        click(latestDialog(StopChargingDialog.class).findViewById(R.id.btn_confirm));
        Activity pay = follow(charging);
        assertTrue(pay instanceof PayConfirmActivity);
        String money = text(pay, R.id.layout3_tv2).replace("元", "");
        assertTrue(Double.parseDouble(money) >= Double.parseDouble(text(charging, R.id.tv3)));
        assertEquals("需支付费用：" + money + "元", text(pay, R.id.tv1));

        // the balance (100) covers the bill, so it is the chosen way to pay
        click(pay, R.id.pay_btn);
        Activity bill = follow(pay);
        assertTrue(bill instanceof PayResultActivity);
        assertEquals(money + "元", text(bill, R.id.layout7_tv));
        assertEquals("100001", text(bill, R.id.layout2_tv));
        String orderNo = text(bill, R.id.layout1_tv);
        assertTrue(paid(orderNo));
        // Paying from the balance takes exactly the bill out of it, checked to within 0.001.
        assertEquals(100 - Double.parseDouble(money),
                Api.getInstance().userMoney().toBlocking().single().data.money, 0.001);

        click(bill, R.id.evaluate_btn);
        Activity rate = follow(bill);
        assertTrue(rate instanceof PowerStationEvaluateActivity);
        // The satisfied count before rating, so publishing can be shown to add exactly one.
        int satisfied = Integer.parseInt(text(rate, R.id.tv_good));
        RecyclerView grid = rate.findViewById(R.id.rv_grid);
        for (int i = 0; i < 2; i++) {
            // the grid lays its tags out (again after each choice) on the next frames
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // View holders exist only once the grid has laid out, hence the idleFor before each of
            // the two taps; the two chosen tags are checked later in the saved rating.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        click(rate, R.id.action_publish);
        assertEquals("评价成功", toast());
        // the rating goes back to the bill screen as it comes up again, which then refuses a second
        assertTrue(rate.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(bill);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(bill);
        // After the pause and resume, a second tap on the rate button is refused rather than
        // opening the rating screen again.
        click(bill, R.id.evaluate_btn);
        assertEquals("您已评价", toast());
        assertEquals(satisfied + 1,
                Api.getInstance().stationEvaluateTag("ST11010101").toBlocking().single().data.satisfy);

        // The first rating on page 1 (ten per page) of the station must be marked satisfied (1)
        // and carry the two chosen tags, comma-separated.
        List<ChargingStationEvaluateInfo> list = Api.getInstance()
                .stationEvaluateList(1, 10, "ST11010101").toBlocking().single().data;
        assertEquals(1, list.get(0).isSatisfy);
        assertEquals(2, list.get(0).tagName.split(",").length);
    }

    @Test
    public void applyAnswersLeadToTheirDialogs() {
        // a scanned code is a gun code (pile number + "01")
        QrCodeActivity qr = launch(QrCodeActivity.class, new Intent());
        // handleResult is called as the scanner would call it after a read, so confirm shows pile
        // 100004 from the code 10000401.
        qr.handleResult(new com.google.zxing.Result("10000401", null, null, BarcodeFormat.QR_CODE));
        idle();
        assertEquals("充电设备号：100004", text(follow(qr), R.id.tv2));

        // an unknown pile
        qr = typePile("999999");
        // An unknown pile gets the abnormal dialog with its title, and no next screen starts.
        Dialog abnormal = latestDialog(PileAbnormalDialog.class);
        assertEquals("充电桩不存在", ((TextView) abnormal.findViewById(R.id.tv_title)).getText().toString());
        assertNull(shadowOf(qr).getNextStartedActivity());

        // 106: a charge runs already, the dialog recovers it
        String running = startCharge("100003");
        qr = typePile("100001");
        // The recover dialog's OK opens /start-charging for the order already running at another
        // pile, passed in the startInfo extra.
        click(latestDialog(RecoverChargingOrderDialog.class).findViewById(R.id.btn_ok));
        Intent recover = shadowOf(qr).getNextStartedActivity();
        assertEquals("/start-charging", recover.getData().getPath());
        assertEquals(running, ((StartChargingInfo) recover.getSerializableExtra("startInfo")).orderNo);

        // 107: a finished charge is unpaid, the dialog opens its bill
        server.advanceClock(TimeUnit.MINUTES.toMillis(1));
        // The result of the stop is not checked here; the unpaid bill it leaves is what the next
        // step needs.
        Api.getInstance().chargingStop(running).toBlocking().single();
        qr = typePile("100001");
        click(latestDialog(NoPayOrderDialog.class).findViewById(R.id.btn_ok));
        Activity pay = follow(qr);
        assertTrue(pay instanceof PayConfirmActivity);
        assertEquals(running, pay.getIntent().getStringExtra("orderNo"));
        assertTrue(text(pay, R.id.tv1).startsWith("需支付费用："));

        // a scan that can't reach the server: the user is told, and the scanner reads again
        server.stop();
        qr = launch(QrCodeActivity.class, new Intent());
        ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) qr.findViewById(R.id.container)).getChildAt(0);
        // After the failed request the screen must set itself back as the scanner's result
        // handler, which the last assertion reads through reflection.
        scanner.setResultHandler(null); // as a read code leaves it
        qr.handleResult(new com.google.zxing.Result("10000101", null, null, BarcodeFormat.QR_CODE));
        // 500 ms of main-looper time runs both posted and delayed work that follows the failed
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("未取到电桩数据,请重试", toast());
        assertEquals(qr, ReflectionHelpers.getField(scanner, "mResultHandler"));
    }

    @Test
    public void chargeFinishedByTheServerLeadsToTheBill() {
        String orderNo = startCharge("100009");
        // The unfinished-bill call returns the running order as the StartChargingInfo the charging
        // screen takes as its extra.
        StartChargingInfo info = Api.getInstance().chargingUnfinishedBill().toBlocking().single().data;
        Activity charging = launch(CSStartChargingActivity.class,
                new Intent().putExtra("startInfo", info));
        // triggerActions runs what is due at the scheduler's current time, the first poll, which
        // still sees a running charge.
        clock.triggerActions();
        assertFalse(charging.isFinishing());

        // slow piles stop by themselves after 600 minutes; the next 30 s poll sees it
        server.advanceClock(TimeUnit.MINUTES.toMillis(601));
        // Thirty seconds fire the next poll; idle() runs any main-looper work it leaves, after
        // which the screen has finished and started the bill.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertTrue(charging.isFinishing());
        Activity pay = follow(charging);
        // The pay screen gets the bill as a billInfo extra holding the same order.
        assertEquals(orderNo, ((ChargingBillInfo) pay.getIntent().getSerializableExtra("billInfo")).orderNo);
    }

    @Test
    public void thirdPartyPayWithoutTheAppStaysUnpaid() {
        String orderNo = unpaidBill();
        Activity pay = launch(PayConfirmActivity.class, new Intent().putExtra("orderNo", orderNo));
        // layout5 and layout6 choose the two third-party ways; no such app is installed under
        // Robolectric, so each only shows a toast and starts nothing.
        click(pay, R.id.layout5);
        click(pay, R.id.pay_btn);
        assertEquals("本机上未安装微信", toast());
        click(pay, R.id.layout6);
        click(pay, R.id.pay_btn);
        assertEquals("本机上未安装支付宝", toast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(paid(orderNo));
        // The third-party order query also reports the order as not paid.
        assertFalse(Api.getInstance().queryYQOrder(orderNo).toBlocking().single().data);

        // back from the payment app with the server out of reach: the user is told the check failed
        server.stop();
        // The PayEvent plays WeChat's callback; the screen then asks the stopped server about the
        // order.
        EventBus.getDefault().post(new PayEvent(PayEvent.WEIXIN, new PayResp()));
        idle();
        assertEquals("查询支付结果失败", toast());
    }

    @Test
    public void billScreensTakeTapsWhileTheBillIsMissing() {
        String orderNo = unpaidBill();
        // The server is down before both screens open, so neither loads the bill; the taps must
        // give a toast or do nothing, and start no screen.
        server.stop();
        Activity pay = launch(PayConfirmActivity.class, new Intent().putExtra("orderNo", orderNo));
        click(pay, R.id.layout4);
        click(pay, R.id.pay_btn);
        assertEquals("数据异常", toast());
        Activity bill = launch(PayResultActivity.class, new Intent().putExtra("orderNo", orderNo));
        click(bill, R.id.evaluate_btn);
        assertNull(shadowOf(bill).getNextStartedActivity());
    }

    @Test
    public void paidThirdPartyOrderOpensTheBill() {
        String orderNo = unpaidBill();
        Activity pay = launch(PayConfirmActivity.class, new Intent().putExtra("orderNo", orderNo));
        // unpaid: the query answers no
        EventBus.getDefault().post(new PayEvent(PayEvent.WEIXIN, new PayResp()));
        idle();
        assertEquals("支付失败", toast());

        // paid elsewhere (test only), then WeChat reports back
        assertTrue(ThirdPartyPayment.markOrderPaid(server, orderNo));
        EventBus.getDefault().post(new PayEvent(PayEvent.WEIXIN, new PayResp()));
        idle();
        assertEquals("支付成功", toast());
        Activity bill = follow(pay);
        assertTrue(bill instanceof PayResultActivity);
        assertEquals(orderNo, text(bill, R.id.layout1_tv));
    }

    @Test
    public void oldScreensShowTheirExtrasAndEndOnTheOldBill() {
        // The apply answer doubles as the old confirm screen's stationInfo extra.
        ChargingStationInfo station = Api.getInstance().chargingApply("100001", "1").toBlocking().single().data;
        Activity confirm = launch(CSInfoConfirmOldActivity.class, new Intent().putExtra("stationInfo", station));
        assertEquals(station.stationName, text(confirm, R.id.pile_station_name));
        // The demo balance, shown to two decimal places.
        assertEquals("100.00", text(confirm, R.id.tv_account_balance));
        click(confirm, R.id.action_confirm);
        // follow() launches the next screen only to read its startInfo, which is then given to the
        // old charging screen directly.
        StartChargingInfo info = (StartChargingInfo) follow(confirm).getIntent().getSerializableExtra("startInfo");

        Activity charging = launch(CSStartChargingOldActivity.class, new Intent().putExtra("startInfo", info));
        assertEquals("快速充电", text(charging, R.id.pile_type));
        // Twenty server minutes so the stopped order has a bill with a fee.
        server.advanceClock(TimeUnit.MINUTES.toMillis(20));
        click(charging, R.id.action_stop);
        click(latestDialog(StopChargingDialog.class).findViewById(R.id.btn_confirm));
        // the bill goes to the screen that reads billInfo
        Activity bill = follow(charging);
        assertTrue(bill instanceof PayResultOldActivity);
        assertEquals(text(bill, R.id.tv_spending_sum_fee), text(bill, R.id.total_spend));
        // The total needs a leading nonzero digit and two decimals: 12.50元 matches, 0.80元 does
        // not.
        assertTrue(text(bill, R.id.total_spend).matches("[1-9]\\d*\\.\\d\\d元"));
    }
}

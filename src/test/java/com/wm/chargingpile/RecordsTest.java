/*
 * Robolectric tests that drive the recharge, charging-record, recharge-record, favourite-station,
 * station-photo and problem-report screens as a logged-in user against the test server, then check
 * both what the screens show and what the server holds afterwards. Each test opens a screen by a
 * Floo route key or a built intent, lets pending work run with idle, and reads list rows by
 * binding every adapter position into a new holder instead of reading laid-out children. Insert
 * notifications are recorded through insertions to check how further pages are added. Tests that
 * wait for results from other threads turn mainThreadIsLooper on and turn it off again afterwards.
 */
package com.wm.chargingpile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.event.PayEvent;
import com.wm.chargingpile.pojo.StationCollect;
import com.wm.chargingpile.server.ThirdPartyPayment;
import com.wm.chargingpile.ui.activity.AppFeedBackActivity;
import com.wm.chargingpile.ui.activity.ChargingStationActivity;
import com.wm.chargingpile.ui.activity.CollectionPowerStationActivity;
import com.wm.chargingpile.ui.activity.ElectricizeRecordActivity;
import com.wm.chargingpile.ui.activity.ReChargeActivity;
import com.wm.chargingpile.ui.activity.ReChargeRecordActivity;
import com.wm.chargingpile.ui.adapter.CollectionPowerStationAdapter;
import com.wm.chargingpile.ui.adapter.ElectricizeRecordAdapter;
import com.wm.chargingpile.util.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import me.drakeet.floo.Floo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharge, the charging and recharge records, the favourite stations, a station's photos and
 * comments, and the charging-problem report, as the demo user.
 */
public class RecordsTest extends AppTest {

    /**
     * Runs before each test, so every screen opened below finds permissions granted and a
     * logged-in session.
     */
    @Before
    public void logIn() {
        grantAll();
        login();
    }

    /**
     * Lets tests name a screen by the same route key the app routes with; the key becomes Floo's
     * intent, which goes to the intent overload.
     */
    private Activity open(String key) {
        return open(Floo.navigation(MainApplication.getInstance(), key).getIntent());
    }

    /**
     * The activity class comes from resolve, and the same intent is passed to launch, so any
     * extras the caller put on it reach the screen.
     */
    private Activity open(Intent intent) {
        return launch(resolve(intent), intent);
    }

    /** Every text shown under the view, in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Depth-first, in child order: a view that is not VISIBLE is skipped together with all its
     * children, so gone or invisible labels never reach the list, and a TextView's own text comes
     * before any children it holds.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Idles first so pending network results and adapter updates land before the list is read;
     * each screen tested here keeps its list under rv_list.
     */
    private static RecyclerView list(Activity activity) {
        idle();
        return activity.findViewById(R.id.rv_list);
    }

    /** The texts of every bound row of the list (the adapter binds each row into a fresh holder). */
    private static List<String> rows(RecyclerView rv) {
        // Going by adapter positions rather than laid-out children makes the result independent of
        // scroll position and screen height; a row's visible texts are joined with "|".
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(holder, i);
            out.add(String.join("|", texts(holder.itemView)));
        }
        return out;
    }

    /** The ranges that the list's adapter reports inserted from now on, as "start+count". */
    private static List<String> insertions(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // The observer stays registered for the rest of the test and the returned list keeps
        // filling; only range inserts are recorded, so a whole-list notifyDataSetChanged adds
        // nothing, while one row appended after ten shows as "10+1".
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                out.add(start + "+" + count);
            }
        });
        return out;
    }

    /** Picks a month in the screen's month picker (the date label opens it). */
    private static void chooseMonth(Activity activity, int monthsAgo) {
        // Calendar.add carries into the year, so one month back from January gives December of the
        // year before; MONTH is zero-based, so +1 gives the 1–12 value the second picker holds,
        // and the first picker takes the year.
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -monthsAgo);
        click(activity, R.id.tv_date);
        // Relies on the date label's click having just shown the picker, as getLatestDialog
        // returns the dialog shown last.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        pickers(picker).get(0).setValue(month.get(Calendar.YEAR));
        pickers(picker).get(1).setValue(month.get(Calendar.MONTH) + 1);
        click(picker.getButton(Dialog.BUTTON_POSITIVE));
    }

    /**
     * Builds the same month as chooseMonth and formats it as the year, a dot and the month padded
     * to two digits, e.g. month 3 becomes "03".
     */
    private static String monthLabel(int monthsAgo) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -monthsAgo);
        return String.format("%d.%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
    }

    /**
     * Registers a bare PackageInfo with Robolectric's shadow package manager, so any lookup of
     * that package name finds it installed; no activities come with it.
     */
    private static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(MainApplication.getInstance().getPackageManager()).installPackage(info);
    }

    @Test
    public void rechargeWithWeChatCreatesAnOrderThatStaysUnpaid() {
        // The demo account starts with six preset amounts, the first shown as "50元", and a balance
        // text containing 100.
        ReChargeActivity recharge = (ReChargeActivity) open("app.recharge");
        RecyclerView amounts = list(recharge);
        assertEquals(6, amounts.getAdapter().getItemCount());
        assertEquals("50元", rows(amounts).get(0));
        String balance = text(recharge, R.id.balance);
        assertTrue(balance, balance.contains("100"));

        // no amount chosen yet
        click(recharge, R.id.wechat_layout);
        assertEquals("请先选择充值金额", toast());

        // The amount at position 1 is chosen only after the WeChat package is registered; the
        // order number is then read from the activity's private orderNo field, which must be set
        // by the WeChat click.
        installApp("com.tencent.mm");
        amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(recharge, R.id.wechat_layout);
        String orderNo = ReflectionHelpers.getField(recharge, "orderNo");
        assertNotNull(orderNo);
        // no WeChat app can take the order here: it stays unpaid and the balance stays
        assertEquals("本机上未安装微信", toast());
        // The server still reports the order unpaid and the balance at 100.0 (within 0.001), and
        // the balance text on screen is unchanged.
        assertFalse(Api.getInstance().queryYQOrder(orderNo).toBlocking().single().data);
        assertEquals(100.0, Api.getInstance().userMoney().toBlocking().single().data.money, 0.001);
        assertEquals(balance, text(recharge, R.id.balance));
    }

    @Test
    public void chargingRecordsOfAMonthShowAndAnUnratedOneGetsRated() {
        ElectricizeRecordActivity records = (ElectricizeRecordActivity) open("app.electricize-record");
        // The screen starts on the current month, labelled as monthLabel(0) formats it.
        assertEquals(monthLabel(0), text(records, R.id.tv_date));
        RecyclerView rv = list(records);
        List<String> rows = rows(rv);
        assertEquals(3, rows.size());
        assertTrue(rows.get(2), rows.get(2).contains("示例王府井地下停车场充电站"));
        // Row 0 is the fixture's unrated order; its tobe_evaluated view is the entry to rating.
        View unrated = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tobe_evaluated);
        assertEquals(View.VISIBLE, unrated.getVisibility());

        unrated.performClick();
        // The rating screen is not actually started: getNextStartedActivity returns the intent the
        // click fired, whose data path names the rating route and whose orderNo extra ties the
        // result back to the row.
        Intent rate = shadowOf(records).getNextStartedActivity();
        assertEquals("/power-station-evaluate", rate.getData().getPath());
        String orderNo = rate.getStringExtra("orderNo");
        // the rating screen hands its result back as Floo does
        android.os.Bundle result = new android.os.Bundle();
        // The keys are the ones onReceivedResult reads; evaluateValue 1 is expected to make the
        // row show iv_support.
        result.putInt("result_code", 1);
        result.putBoolean("evaluated", true);
        result.putString("orderNo", orderNo);
        result.putInt("evaluateValue", 1);
        records.onReceivedResult(result);
        // Two idle passes, so work posted while the first pass runs also completes before the row
        // is checked.
        idle();
        idle();
        // Row 0 is fetched again after the result, since its holder may have been rebound.
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.tobe_evaluated).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_support).getVisibility());
    }

    @Test
    public void rechargeRecordsOfAMonthShow() {
        ReChargeRecordActivity records = (ReChargeRecordActivity) open("app.recharge-record");
        // The fixture holds one recharge this month, with the amount 100.0 and a bracketed
        // "（5.0元）" part.
        List<String> rows = rows(list(records));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("100.0") && rows.get(0).contains("（5.0元）"));
    }

    @Test
    public void favouritesShowWithFiltersAndSwipeDeleteRemovesOne() {
        CollectionPowerStationActivity favourites = (CollectionPowerStationActivity) open("app.collection-power-station");
        RecyclerView rv = list(favourites);
        // The demo user starts with three favourites.
        assertEquals(3, rv.getAdapter().getItemCount());

        // operator filter: only TELD (特来电)
        click(favourites, R.id.rl_operator_container);
        // Unchecking cb_yw and cb_xx leaves only the TELD operator checked; confirming applies the
        // filter and narrows the list to one row.
        Dialog filter = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) filter.findViewById(R.id.cb_yw)).setChecked(false);
        ((android.widget.CheckBox) filter.findViewById(R.id.cb_xx)).setChecked(false);
        click(filter.findViewById(R.id.action_confirm));
        List<String> rows = rows(rv);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("特来电朝外SOHO充电站"));

        // all operators again, then slow chargers only
        favourites.findViewById(R.id.rl_operator_container).performClick();
        ((android.widget.CheckBox) filter.findViewById(R.id.cb_check_all)).setChecked(true);
        // The dialog object from the first click is used again, so the screen is expected to show
        // the same Dialog each time; cb_check_all restores every operator and all three rows.
        click(filter.findViewById(R.id.action_confirm));
        assertEquals(3, rv.getAdapter().getItemCount());
        // All three fixture favourites pass the slow-charger filter, and rb_all clears it before
        // the delete steps.
        click(favourites, R.id.rb_slow);
        assertEquals(3, rv.getAdapter().getItemCount());
        click(favourites, R.id.rb_all);

        // the row's right menu: 删除 asks, 确定 removes
        list(favourites);
        // The first row's text is kept to check that it, and no other row, disappears.
        String first = rows(rv).get(0);
        // clickText reaches the 删除 item in the row's menu directly, without a swipe gesture.
        clickText(rv.getChildAt(0), "删除");
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation text is found by walking the dialog's decor view with texts.
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定删除收藏吗?"));
        clickText(ask, "确定");
        assertEquals(2, rv.getAdapter().getItemCount());
        assertFalse(rows(rv).contains(first));
        // The server is asked with all four operator codes, so no favourite is hidden by a filter
        // and the count reflects the delete alone.
        assertEquals(2, Api.getInstance().stationCollectList(0, "TELD,XINGXING,EVPOWER,ANYUE", 1, 10)
                .toBlocking().single().data.size());

        // a delete that fails puts the row back and says so
        list(favourites);
        first = rows(rv).get(0);
        // With the server stopped the delete request fails; the row must come back at position 0,
        // the count stay at two, and a 删除失败 toast show.
        server.stop();
        clickText(rv.getChildAt(0), "删除");
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("删除失败", toast());
        assertEquals(first, rows(rv).get(0));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void stationPhotosPageWithIndexAndCommentsComeFromServer() {
        // The station detail is fetched from the server and passed in as an extra together with
        // page 1, as the screen expects on its intent.
        Intent intent = Floo.navigation(MainApplication.getInstance(), "app.charging-station")
                .putExtra("page", 1)
                .putExtra("stationDetail", Api.getInstance().chargerDetail("ST11010101").toBlocking().single().data)
                .getIntent();
        // Built through a controller rather than open, so the same activity can be recreated later
        // in the test.
        ActivityController<ChargingStationActivity> controller = controller(ChargingStationActivity.class, intent);
        ChargingStationActivity station = controller.get();
        TextView indicator = station.findViewById(R.id.tv_indicator);
        ViewPager pager = station.findViewById(R.id.main_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The indicator shows the current photo's one-based index over the page count.
        assertEquals("1/3", indicator.getText().toString());
        pager.setCurrentItem(1);
        idle();
        assertEquals("2/3", indicator.getText().toString());
        // a thumbnail moves the pager
        RecyclerView thumbs = station.findViewById(R.id.nav_rv);
        // Clicking the thumbnail at position 2 moves the pager to the third photo.
        thumbs.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals("3/3", indicator.getText().toString());

        TextView evaluate = station.findViewById(R.id.tv_view_evaluate);
        // The tab label carries the comment count, four; selecting it shows the comments, the
        // first with its author's name masked.
        assertEquals("评价(4)", evaluate.getText().toString());
        evaluate.performClick();
        idle();
        List<String> comments = rows(list(station));
        assertEquals(4, comments.size());
        assertTrue(comments.get(0), comments.get(0).startsWith("黄**"));

        // recreated (a rotation): the two restored pages alone, still on the comments
        station = controller.recreate().get();
        idle();
        assertEquals(2, station.getSupportFragmentManager().getFragments().size());
        assertTrue(station.findViewById(R.id.tv_view_evaluate).isSelected());
    }

    @Test
    public void problemReportWithTagAndPhotoReachesServer() throws Exception {
        // The feedback tags are copied from the server's init response into Prefs, where the
        // report screen reads them to build its tag list.
        Prefs.get().write("feedbackTagList", new Gson().toJson(
                Api.getInstance().applicationInit().toBlocking().single().data.feedbackTagList));
        Intent intent = Floo.navigation(MainApplication.getInstance(), "app.app-feedback")
                .putExtra("orderNo", "CD0001").putExtra("deviceNo", "10000101").getIntent();
        AppFeedBackActivity report = (AppFeedBackActivity) open(intent);
        // Picks the tag by its shown text; a report without one is refused, as a later test
        // checks.
        clickText(report.findViewById(R.id.layout2_flowlayout), "充电中途断电");

        // a photo from the platform's picker
        File photo = new File(report.getCacheDir(), "broken.png");
        // An 8×8 PNG is written to the cache folder; try-with-resources closes the stream before
        // the file is used.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        clickText(report.findViewById(R.id.app_feed_back_recycler_view), "+");
        // The picker intent the "+" cell fired is answered with the file's Uri as the chosen
        // photo; the counter then shows one of two allowed.
        Intent pick = shadowOf(report).getNextStartedActivity();
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("上传照片(1/2)", text(report, R.id.app_feed_back_pic_tv));

        // the photo goes to the OSS store on the SDK's own thread, then the report is sent
        // (there, results reach the main thread through its looper, as on a device)
        mainThreadIsLooper(true);
        try {
            report.findViewById(R.id.app_feed_back_commit_btn).performClick();
            // Polls at most 100 times with 50 ms real sleeps, about five seconds, running
            // main-thread work after each sleep and stopping once the activity finishes.
            for (int i = 0; i < 100 && !report.isFinishing(); i++) {
                Thread.sleep(50);
                idle();
            }
        } finally {
            // Restored in finally, so a failed wait cannot leave later tests in looper mode.
            mainThreadIsLooper(false);
        }
        assertTrue(report.isFinishing());
        assertEquals("提交成功", toast());
        // The server stored one report with the order, tag code F02 and tag name; the photo URL
        // lies under the configured OSS endpoint, and a real HTTP GET of it must return 200.
        List<Map<String, String>> saved = server.feedbacks();
        assertEquals(1, saved.size());
        assertEquals("CD0001", saved.get(0).get("orderNo"));
        assertEquals("F02", saved.get(0).get("tagCode"));
        assertEquals("充电中途断电", saved.get(0).get("tagName"));
        String url = saved.get(0).get("feedbackPhoto");
        assertTrue(url, url.startsWith(getString(R.string.oss_endpoint) + "/evcos/app/imgs/feedback/"));
        java.net.HttpURLConnection stored = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, stored.getResponseCode());
    }

    /**
     * Resolves a string resource through the application context.
     */
    private static String getString(int id) {
        return MainApplication.getInstance().getString(id);
    }

    @Test
    public void recordsPageWithTheCursorAndChangeWithTheMonth() {
        // ten more paid recharges this month, a second apart: eleven in all
        for (int i = 0; i < 10; i++) {
            // Moving the server clock one second before each order gives the eleven recharges
            // distinct times, which the record cursor pages by.
            server.advanceClock(1000);
            String orderNo = Api.getInstance().depositPay("2", "1", "1").toBlocking().single().data.order_no;
            assertTrue(ThirdPartyPayment.markOrderPaid(server, orderNo));
        }
        ReChargeRecordActivity records = (ReChargeRecordActivity) open("app.recharge-record");
        RecyclerView rv = list(records);
        // The first page shows ten of the eleven.
        assertEquals(10, rv.getAdapter().getItemCount());
        // scrolled to its end, the list asks for the records older than its last one
        List<String> inserted = insertions(rv);
        // Scrolling far past the end triggers loading the next page; exactly one insert of one row
        // after ten, and eleven distinct row texts, show the cursor repeats no record.
        rv.scrollBy(0, 100000);
        idle();
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("10+1"), inserted);
        assertEquals(11, new java.util.HashSet<>(rows(rv)).size());
        // A further scroll finds nothing older: a toast says so, the count stays eleven and row 10
        // is still bound.
        list(records).scrollBy(0, 100000);
        idle();
        assertEquals("没有更多数据了", toast());
        assertEquals(11, rv.getAdapter().getItemCount());
        assertNotNull(rv.findViewHolderForAdapterPosition(10));

        // Last month holds two recharge records in the fixture.
        chooseMonth(records, 1);
        assertEquals(monthLabel(1), text(records, R.id.tv_date));
        assertEquals(2, rv.getAdapter().getItemCount());

        // Last month's charging records: three rows, the third at the named station.
        ElectricizeRecordActivity charges = (ElectricizeRecordActivity) open("app.electricize-record");
        chooseMonth(charges, 1);
        List<String> rows = rows(list(charges));
        assertEquals(3, rows.size());
        assertTrue(rows.get(2), rows.get(2).contains("星星充电豫园停车场充电站"));
        // this month picked, then last month again before this month's page came: last month alone
        mainThreadIsLooper(true);
        Calendar month = Calendar.getInstance();
        charges.onTimeSelect(month.getTime(), null);
        month.add(Calendar.MONTH, -1);
        charges.onTimeSelect(month.getTime(), null);
        mainThreadIsLooper(false);
        idle();
        assertEquals(rows, rows(list(charges)));
        // a further page is appended as inserted rows
        RecyclerView chargeList = list(charges);
        // addRecords is given the current month's page (the month as monthLabel without its dot)
        // and must report it as three rows inserted after the existing three.
        inserted = insertions(chargeList);
        ((ElectricizeRecordAdapter) chargeList.getAdapter()).addRecords(Api.getInstance()
                .chargingOrder("", "10", monthLabel(0).replace(".", "")).toBlocking().single().data);
        assertEquals(Arrays.asList("3+3"), inserted);
        // an empty month: the no-data view covers the list
        chooseMonth(charges, 3);
        assertEquals(View.VISIBLE, charges.findViewById(R.id.all_in_one_view).getVisibility());
    }

    @Test
    public void favouritesPageOnAndARecycledRowShowsItsFees() {
        // eight more favourites: a page of ten, then one more
        for (String id : new String[]{"ST11010102", "ST11010103", "ST11010104", "ST11010105",
                "ST11010501", "ST11010503", "ST11010504", "ST11010505"}) {
            assertTrue(Api.getInstance().stationCollect(id, "0").toBlocking().single().data);
        }
        CollectionPowerStationActivity favourites = (CollectionPowerStationActivity) open("app.collection-power-station");
        RecyclerView rv = list(favourites);
        assertEquals(10, rv.getAdapter().getItemCount());
        List<String> inserted = insertions(rv);
        rv.scrollBy(0, 100000);
        idle();
        assertEquals(Arrays.asList("10+1"), inserted);

        // a row bound first to a station without fees, then to one with them
        ArrayList<StationCollect> stations = Api.getInstance().stationCollectList(0, "", 1, 2).toBlocking().single().data;
        stations.get(0).electricityFee = stations.get(0).serviceFee = stations.get(0).parkFree = "";
        ((CollectionPowerStationAdapter) rv.getAdapter()).setDataList(stations);
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(row, 0);
        rv.getAdapter().bindViewHolder(row, 1);
        for (int id : new int[]{R.id.tv_electricity_fee_desc, R.id.el_electricity_fee, R.id.tv_service_fee_desc,
                R.id.el_service_fee, R.id.tv_stop_fee_desc, R.id.tv_park_fee}) {
            assertEquals(View.VISIBLE, row.itemView.findViewById(id).getVisibility());
        }
    }

    @Test
    public void favouriteRemovalCancelledKeepsIt() {
        // Cancelling the confirmation keeps all three rows on screen and on the server.
        CollectionPowerStationActivity favourites = (CollectionPowerStationActivity) open("app.collection-power-station");
        RecyclerView rv = list(favourites);
        clickText(rv.getChildAt(0), "删除");
        clickText(ShadowDialog.getLatestDialog(), "取消");
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(3, Api.getInstance().stationCollectList(0, "", 1, 10).toBlocking().single().data.size());
    }

    @Test
    public void problemReportWithoutTagIsRefused() {
        // Submitting with no tag chosen shows a toast, keeps the screen open and sends nothing to
        // the server.
        AppFeedBackActivity report = (AppFeedBackActivity) open("app.app-feedback");
        click(report, R.id.app_feed_back_commit_btn);
        assertEquals("请选择问题类型", toast());
        assertFalse(report.isFinishing());
        assertTrue(server.feedbacks().isEmpty());
    }

    @Test
    public void paidRechargeRefreshesTheBalance() {
        // WeChat is registered before the screen opens.
        installApp("com.tencent.mm");
        ReChargeActivity recharge = (ReChargeActivity) open("app.recharge");
        RecyclerView amounts = list(recharge);
        amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(recharge, R.id.wechat_layout);
        String orderNo = ReflectionHelpers.getField(recharge, "orderNo");

        // the payment completes, and the SDK's callback posts its event
        assertTrue(ThirdPartyPayment.markOrderPaid(server, orderNo));
        EventBus.getDefault().post(new PayEvent(PayEvent.WEIXIN));
        idle();
        assertEquals("支付成功", toast());
        assertEquals(205.0, GlobalConstants.money, 0.001);
        String balance = text(recharge, R.id.balance);
        assertTrue(balance, balance.contains("205"));
    }
}

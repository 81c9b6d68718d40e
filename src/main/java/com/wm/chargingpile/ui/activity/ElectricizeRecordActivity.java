/*
 * Shows one month of the user's charging records as a list that grows page by page and can be
 * refreshed, extended at the bottom or switched to another month. Two fields drive each request:
 * date holds the month as yyyyMM, and time holds the modifyTime of the last record received. An
 * empty time means a first page. getData sends both with a page size of 10, replaces the list on a
 * first page and appends otherwise, then moves time to the new last record. Refresh and month
 * selection clear time before calling getData; load-more keeps it.
 */
package com.wm.chargingpile.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.defaultimpl.ClassicSwipeToLoadView;
import com.bigkoo.pickerview.TimePickerView;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.pojo.ChargingRecord;
import com.wm.chargingpile.ui.adapter.ElectricizeRecordAdapter;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.view.AllInOneView;
import com.wm.chargingpile.ui.view.decoration.HorizontalDividerItemDecoration;
import com.wm.chargingpile.util.DateUtils;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.PickerViewUtils;
import com.wm.chargingpile.util.ShowUtils;

import java.util.ArrayList;
import java.util.Date;

import me.drakeet.floo.StackCallback;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ElectricizeRecordActivity extends TitleBarActivity implements TimePickerView.OnTimeSelectListener, AllInOneView.ReloadListener, OnRefreshListener, OnLoadMoreListener, StackCallback {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.ptr)
    ClassicSwipeToLoadView ptr;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.all_in_one_view)
    AllInOneView allInOneView;

    /**
     * Year-month picker; the chosen month comes back through onTimeSelect, which owns the month
     * change.
     */
    private TimePickerView timePickerView;

    private ElectricizeRecordAdapter adapter;

    //查询充电订单的接口时间
    private String time = "";

    //查询充电订单的接口并要参数 - yyyyMM
    private String date = "";

    // The request still pending, if any; a new request cancels it, so a stale page never lands.
    private Subscription subscription;

    @Override
    protected int provideLayout() {
        return R.layout.activity_electricize_record;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.title_electricize_record));

        allInOneView.setReloadListener(this);

        timePickerView = PickerViewUtils.getInstance().getYearMonthPicker(this, this);

        adapter = new ElectricizeRecordAdapter(this);

        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .size(Dimensions.dip2px(8.0F))
                .build());
        rvList.setAdapter(adapter);

        ptr.setOnRefreshListener(this);
        ptr.setOnLoadMoreListener(this);

        // The API takes the month as yyyyMM while the label shows yyyy.MM, so the same date is
        // formatted twice; time is still empty, so the first request is a first page.
        date = DateUtils.formatDate("yyyyMM", new Date());
        tvDate.setText(DateUtils.formatDate("yyyy.MM", new Date()));

        // The first load shows the pull-to-refresh spinner instead of the full-screen loading
        // view, which is why getData gets false.
        ptr.setRefreshing(true);
        getData(false);
    }

    @OnClick(R.id.tv_date)
    public void handleCilck(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                timePickerView.show();
                break;
        }
    }

    //选择日期
    @Override
    public void onTimeSelect(Date date, View v) {
        // Clearing the cursor before the request makes the response replace the previous month's
        // records instead of being appended to them.
        time = "";
        this.date = DateUtils.formatDate("yyyyMM", date);
        tvDate.setText(DateUtils.formatDate("yyyy.MM", date));
        getData(true);
    }

    @Override
    public void reload() {
        getData(true);
    }

    private void getData(boolean showLoading) {
        if (showLoading)
            allInOneView.showLoading();

        if (subscription != null)
            subscription.unsubscribe();
        // Each call asks for a page of 10 records for the month in date, passing the cursor in
        // time, which is empty on a first page.
        subscription = Api.getInstance()
                .chargingOrder(time, "10", date)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ArrayList<ChargingRecord>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both spinners are stopped because the same getData serves refresh and
                        // load-more and does not track which one started it.
                        ptr.setRefreshing(false);
                        ptr.setLoadingMore(false);

                        // A failed first page has nothing to show, so the full-screen error with
                        // its reload callback appears; a failed later page leaves the records
                        // already listed.
                        if (TextUtils.isEmpty(time))
                            allInOneView.showNetError();
                    }

                    @Override
                    public void onNext(Result<ArrayList<ChargingRecord>> listResult) {
                        ptr.setRefreshing(false);
                        ptr.setLoadingMore(false);

                        allInOneView.gone();

                        if (listResult.success) {
                            if (listResult.data != null && listResult.data.size() > 0) {
                                // The cursor, not the trigger, decides between replace and append:
                                // after onRefresh or onTimeSelect it is empty, so the list is
                                // replaced.
                                if (TextUtils.isEmpty(time)) {
                                    adapter.setRecords(listResult.data);
                                } else {
                                    adapter.addRecords(listResult.data);
                                }

                                // The last record's modifyTime becomes the cursor for the next
                                // load-more; for example, if a page of 10 ends with modifyTime
                                // 1500, the next call sends "1500".
                                time = String.valueOf(listResult.data.get(listResult.data.size() - 1)
                                        .modifyTime);
                            } else {
                                // An empty page while the cursor is set means the list has ended
                                // and only gets a toast; an empty first page shows the no-data
                                // view. The cursor is not changed, so another load-more sends the
                                // same request again.
                                if (!TextUtils.isEmpty(time)) {
                                    ShowUtils.toast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                                } else {
                                    allInOneView.showNoData();
                                }
                            }
                        } else {
                            // When the server reports failure, only its stateDesc is shown; the
                            // list and cursor stay as they were.
                            ShowUtils.toast(listResult.stateDesc);
                        }
                    }
                });

        addSubscription(subscription);
    }

    @Override
    public void onRefresh() {
        time = "";
        getData(false);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Nullable
    @Override
    public String indexKeyForStackTarget() {
        return null;
    }

    @Override
    public void onReceivedResult(@Nullable Object result) {
        // Only a Bundle with result_code 1 and evaluated true is acted on; a missing result_code
        // reads as 0 and matches no case.
        if (result != null && result instanceof Bundle) {
            Bundle resultBundle = (Bundle) result;
            int resultCode = resultBundle.getInt("result_code");
            switch (resultCode) {
                case 1:
                    boolean evaluated = resultBundle.getBoolean("evaluated", false);
                    if (evaluated) {
                        String orderNo = resultBundle.getString("orderNo");
                        // evaluateValue falls back to -1 when absent, and it reaches the adapter
                        // keyed by orderNo only when orderNo is non-empty.
                        int evaluateValue = resultBundle.getInt("evaluateValue", -1);
                        if (!TextUtils.isEmpty(orderNo) && adapter != null) {
                            adapter.orderEvaluated(orderNo, evaluateValue);
                        }
                    }
                    break;
            }
        }
    }
}

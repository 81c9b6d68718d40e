/*
 * Lists the user's recharge records for one month, page by page through pull-to-load, and starts
 * over on refresh or when a new month is picked. The fields time and date form the query: date is
 * the chosen month as yyyyMM, and time is a cursor that is empty for the first page and otherwise
 * holds the modify_time of the last record received. Every path goes through getData, whether
 * creation, refresh, load-more, month pick or reload. getData cancels the pending request before
 * sending the next, and its callbacks use time to decide whether a reply replaces the list or is
 * appended to it.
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
import com.wm.chargingpile.pojo.RechargeRecord;
import com.wm.chargingpile.ui.adapter.ReChargeRecordAdapter;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.view.AllInOneView;
import com.wm.chargingpile.ui.view.decoration.HorizontalDividerItemDecoration;
import com.wm.chargingpile.util.DateUtils;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.PickerViewUtils;
import com.wm.chargingpile.util.ShowUtils;

import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充值记录页面
 */
public class ReChargeRecordActivity extends TitleBarActivity implements TimePickerView.OnTimeSelectListener, AllInOneView.ReloadListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.all_in_one_view)
    AllInOneView allInOneView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ptr)
    ClassicSwipeToLoadView ptr;
    private ReChargeRecordAdapter adapter;
    private String time = "";//用户拉动列表时自动加载新数据的时间
    private String date = "";//选择的日期,格式yyyyMM
    /**
     * The request still pending, if any. A new request cancels it, so a stale page never lands.
     */
    private Subscription subscription;

    private TimePickerView timePickerView;


    @Override
    protected int provideLayout() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_recharge_record));
        allInOneView.setReloadListener(this);
        // The picker reports back through onTimeSelect, because this activity is passed as its
        // listener.
        timePickerView = PickerViewUtils.getInstance().getYearMonthPicker(this, this);
        adapter = new ReChargeRecordAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.TRANSPARENT).size(Dimensions.dip2px(8)).build());
        rvList.setAdapter(adapter);
        ptr.setOnRefreshListener(this);
        ptr.setOnLoadMoreListener(this);
        date = DateUtils.formatDate("yyyyMM", new Date());
        tvDate.setText(DateUtils.formatDate("yyyy.MM", new Date()));
        // The first load shows the pull-refresh indicator instead of the full loading view, which
        // is why getData gets false.
        ptr.setRefreshing(true);
        getData(false);
    }

    private void getData(final boolean showLoading) {
        if (showLoading) {
            allInOneView.showLoading();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // time and date are read when the request is built, so callers must set them before
        // calling getData. The literal "10" is sent unchanged on every call.
        subscription = Api.getInstance().depositPromotionOrder(time, "10", date)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ArrayList<RechargeRecord>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ptr.setRefreshing(false);
                        ptr.setLoadingMore(false);
                        // Only a failed first page replaces the screen with the network-error
                        // view; a failed load-more leaves the loaded records on screen.
                        if (TextUtils.isEmpty(time))
                            allInOneView.showNetError();
                    }

                    @Override
                    public void onNext(Result<ArrayList<RechargeRecord>> result) {
                        ptr.setRefreshing(false);
                        ptr.setLoadingMore(false);
                        allInOneView.gone();
                        if (result.success) {
                            if (result.data == null || result.data.size() <= 0) {
                                // An empty reply while paging means the list has ended, so only a
                                // toast is shown. On a first page it means the month has no
                                // records.
                                if (!TextUtils.isEmpty(time))
                                    ShowUtils.toast("没有更多数据了");
                                else
                                    allInOneView.showNoData();

                            } else {
                                if (TextUtils.isEmpty(time))//刷新
                                    adapter.setRecords(result.data);
                                else//加载更多
                                    adapter.addRecords(result.data);
                                // Moves the cursor to the last record's modify_time. The next
                                // load-more sends it, and a refresh or a month change clears it.
                                time = String.valueOf(result.data.get(result.data.size() - 1).modify_time);
                            }

                        } else {
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }


    @OnClick(R.id.tv_date)
    public void handleCilck(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                timePickerView.show();
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Clearing time first makes the new month load as a first page, replacing the old month's
        // list instead of appending to it.
        time = "";
        this.date = DateUtils.formatDate("yyyyMM", date);
        tvDate.setText(DateUtils.formatDate("yyyy.MM", date));
        getData(true);
    }

    @Override
    public void reload() {//无网络和无数据时回调
        // Called from the no-data or network-error view. time is left as it is, and it is empty in
        // both cases because only a first page shows those views.
        getData(true);
    }

    @Override
    public void onRefresh() {//下拉刷新回调
        time = "";
        getData(false);
    }

    @Override
    public void onLoadMore() {//上拉加载更多回调
        // Keeps time, so the request continues after the last record already shown.
        getData(false);
    }
}

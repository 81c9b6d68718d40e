/*
 * Shows the user's collected charging stations as a paged list, filtered by an all/fast/slow tab
 * and by an operator choice from FilterDialog, and lets a row be swiped open and deleted after
 * confirmation. Every reload path (tab change, filter dialog dismissal, pull to refresh, load
 * more, retry from the error view) ends in renderData, which asks the API for page mCurrentPage
 * with ten rows and either replaces or appends the adapter's rows. mCurrentPage, stationType and
 * the dialog's operator choice are shared state: paths that start over set mCurrentPage to 1
 * first, and each non-empty successful page advances it.
 */
package com.wm.chargingpile.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.defaultimpl.ClassicSwipeToLoadView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.pojo.StationCollect;
import com.wm.chargingpile.ui.adapter.CollectionPowerStationAdapter;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.view.AllInOneView;
import com.wm.chargingpile.ui.view.decoration.HorizontalDividerItemDecoration;
import com.wm.chargingpile.ui.widget.FilterDialog;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.ShowUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectionPowerStationActivity extends TitleBarActivity implements DialogInterface.OnDismissListener
        , RadioGroup.OnCheckedChangeListener, FilterDialog.FilterListener, OnRefreshListener,
        OnLoadMoreListener, AllInOneView.ReloadListener {

    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.tv_operator_sort)
    TextView tvOperatorSort;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.rl_operator_container)
    RelativeLayout rlOperatorContainer;
    @BindView(R.id.all_in_one_view)
    AllInOneView allInOneView;
    @BindView(R.id.ptr)
    ClassicSwipeToLoadView ptr;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;

    /**
     * Created on the first tap of the operator header and then kept; while it is null every load
     * sends allOperator.
     */
    private FilterDialog filterDialog;
    /**
     * 0 for all, 1 for fast, 2 for slow, set in onCheckedChanged from the checked radio button and
     * sent unchanged with each list request.
     */
    private int stationType = 0;
    private CollectionPowerStationAdapter adapter;
    /**
     * The list the adapter shows, from the last first page; a failed delete puts its row back.
     */
    private ArrayList<StationCollect> stations;

    /**
     * Next page to request, starting at 1. Example: page 1 returns rows, so this becomes 2 and a
     * load-more asks for page 2; if page 2 is empty it stays 2 and the user is told there is no
     * more.
     */
    private int mCurrentPage = 1;
    /**
     * Four comma-separated operator codes, sent as the operator filter whenever no dialog exists
     * or all operators are checked.
     */
    private String allOperator = "TELD,XINGXING,EVPOWER,ANYUE";

    @Override
    protected int provideLayout() {
        return R.layout.activity_collection_power_station;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_collection_power_station));
        allInOneView.setReloadListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        // Transparent 8dp dividers serve only as spacing between rows.
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT).size(Dimensions.dip2px(8)).build());
        // One layout drives both pull-to-refresh and pull-up load-more, and both call back into
        // this activity.
        ptr.setOnRefreshListener(this);
        ptr.setOnLoadMoreListener(this);

        // Each row gets the menu built by swipeMenuCreator, and taps on that menu go to
        // menuItemClickListener.
        rvList.setSwipeMenuCreator(swipeMenuCreator);
        rvList.setSwipeMenuItemClickListener(menuItemClickListener);

        adapter = new CollectionPowerStationAdapter(this);
        rvList.setAdapter(adapter);
        // The listener is attached before rbAll is checked, so that when this check changes the
        // selection it reaches onCheckedChanged, which starts the first load of page 1.
        rgType.setOnCheckedChangeListener(this);
        rbAll.setChecked(true);
    }

    /**
     * The row leaves the adapter before the server answers; an error or a refusal puts it back
     * where it was. The "1" flag passed with the id selects the un-collect action.
     */
    private void deleteStation(final int adapterPosition) {
        // The list and the item are captured now, so the callbacks restore the row into this same
        // list even if a later first-page load replaces stations.
        final ArrayList<StationCollect> list = stations;
        final StationCollect station = list.get(adapterPosition);
        String stationId = adapter.deleteData(adapterPosition);
        loading();
        Subscription subscription = Api.getInstance().stationCollect(stationId, "1")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                        list.add(adapterPosition, station);
                        adapter.notifyDataSetChanged();
                        ShowUtils.toast("删除失败");
                    }

                    @Override
                    public void onNext(Result<Boolean> result) {
                        dismissLoading();
                        // A success whose data is false shows no message and leaves the row
                        // removed; only an error or a refused result puts it back.
                        if (result.success) {
                            if (result.data) {
                                ShowUtils.toast("删除成功");
                            }
                        } else {
                            list.add(adapterPosition, station);
                            adapter.notifyDataSetChanged();
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete button is 100dp wide and fills the row height; the 15dp item after it has
            // no background or text and only adds spacing at the right edge.
            int width = Dimensions.dip2px(100);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(CollectionPowerStationActivity.this)
                    .setBackgroundDrawable(R.drawable.swipe_delete_bg)
                    .setText("删除").setTextColor(Color.WHITE).setWidth(width).setHeight(height);
            SwipeMenuItem emptyItem = new SwipeMenuItem(CollectionPowerStationActivity.this)
                    .setWidth(Dimensions.dip2px(15)).setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
            swipeRightMenu.addMenuItem(emptyItem);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new
            OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int
                direction) {
            // The menu closes for whichever item was hit, before any dialog appears.
            closeable.smoothCloseMenu();
            // Both menu items sit in the right menu: only the first (delete) asks, the second is
            // the blank margin.
            if (direction == -1 && menuPosition == 0) { // item of the right-side menu
                final MaterialDialog dialog = new MaterialDialog(CollectionPowerStationActivity.this);
                dialog.content("确定删除收藏吗?")
                        .btnText("取消", "确定")
                        .show();
                // The listeners follow the order of btnText: the first only closes the dialog, the
                // second deletes the row at the position captured when the menu item was tapped.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                deleteStation(adapterPosition);
                                dialog.dismiss();
                            }
                        });
            }
        }
    };

    @OnClick({R.id.rl_operator_container})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.rl_operator_container:
                // Built once and reused, so its checked operators carry over between openings.
                if (filterDialog == null) {
                    filterDialog = new FilterDialog(this);
                    filterDialog.setListener(this);
                    filterDialog.setOnDismissListener(this);
                }
                // The header takes its highlighted look while the dialog is open; onDismiss
                // restores the gray look only when all operators are checked.
                tvOperatorSort.setTextColor(Color.WHITE);
                ivDown.setImageResource(R.drawable.icon_down_white);
                rlOperatorContainer.setBackgroundResource(R.drawable.homepage_operator_bg);
                filterDialog.show();
                break;
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal, even one with no change, restarts at page 1 with the dialog's current
        // operator choice and scrolls to the top.
        if (filterDialog != null) {
            if (filterDialog.isCheckAll()) {
                tvOperatorSort.setTextColor(Color.parseColor("#7a7a7a"));
                ivDown.setImageResource(R.drawable.icon_down_gray);
                rlOperatorContainer.setBackgroundResource(0);
            }

            mCurrentPage = 1;
            renderData(stationType, filterDialog.getCheckOperator(), true);
            rvList.scrollToPosition(0);
        }
    }


    /**
     * showLoading is true for tab, filter and retry loads; pull gestures pass false because the
     * swipe layout shows its own indicator.
     */
    private void renderData(int stationType, String operatorId, boolean showLoading) {
        if (showLoading) {
            allInOneView.showLoading();
        }

        // The page number is read from mCurrentPage at this point, so callers must set it before
        // calling; each request asks for ten rows.
        Subscription subscription = Api.getInstance().stationCollectList(stationType, operatorId, mCurrentPage, 10)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ArrayList<StationCollect>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Stops both indicators whichever one started the request. A first page
                        // gives way to the network error view, which reloads; a load-more keeps
                        // the rows and says so.
                        allInOneView.gone();
                        ptr.setRefreshing(false);
                        ptr.setLoadingMore(false);
                        if (mCurrentPage == 1) {
                            allInOneView.showNetError();
                        } else {
                            ShowUtils.toast("加载失败");
                        }
                    }

                    @Override
                    public void onNext(Result<ArrayList<StationCollect>> result) {
                        allInOneView.gone();
                        ptr.setRefreshing(false);
                        ptr.setLoadingMore(false);
                        if (result.success) {
                            // A null or empty page ends paging: on page 1 the no-data view shows,
                            // while later pages only show a message.
                            if (result.data != null && result.data.size() > 0) {
                                if (mCurrentPage == 1) {
                                    // Only first pages replace stations, the list deleteStation
                                    // takes positions from.
                                    stations = result.data;
                                    adapter.setDataList(result.data);
                                } else {
                                    adapter.addDataList(result.data);
                                }
                                // Advanced only after rows arrive, so a failed or empty load-more
                                // asks for the same page next time.
                                mCurrentPage++;
                            } else {
                                if (mCurrentPage != 1) {
                                    ShowUtils.toast("没有更多数据了");
                                } else {
                                    allInOneView.showNoData();
                                }
                            }
                        } else {
                            // A refused request only shows the server's message and keeps the
                            // current rows and page number.
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // An id outside the three buttons leaves stationType unchanged but still reloads page 1.
        if (checkedId == R.id.rb_all) {
            stationType = 0;
        } else if (checkedId == R.id.rb_fast) {
            stationType = 1;
        } else if (checkedId == R.id.rb_slow) {
            stationType = 2;
        }

        mCurrentPage = 1;
        // With no dialog yet, or all operators checked, the request falls back to allOperator;
        // otherwise the dialog's selection is sent.
        if (filterDialog == null || filterDialog.isCheckAll()) {
            renderData(stationType, allOperator, true);
            rvList.scrollToPosition(0);
        } else {
            String checkOperator = filterDialog.getCheckOperator();
            renderData(stationType, checkOperator, true);
            rvList.scrollToPosition(0);
        }
    }

    /**
     * Choices made in the dialog take effect when it is dismissed, in onDismiss, so nothing
     * happens here.
     */
    @Override
    public void filterSelected(String checkOperators) {

    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 without the full-screen loading view.
        mCurrentPage = 1;
        if (filterDialog == null || filterDialog.isCheckAll()) {
            renderData(stationType, allOperator, false);
        } else {
            String checkOperator = filterDialog.getCheckOperator();
            renderData(stationType, checkOperator, false);
        }
    }

    @Override
    public void onLoadMore() {
        // mCurrentPage is not reset, so this asks for the page after the last one that returned
        // rows.
        if (filterDialog == null || filterDialog.isCheckAll()) {
            renderData(stationType, allOperator, false);
        } else {
            String checkOperator = filterDialog.getCheckOperator();
            renderData(stationType, checkOperator, false);
        }
    }

    @Override
    public void reload() {
        // Called from the network error view, which only shows when page 1 failed, so mCurrentPage
        // normally still holds 1 here.
        if (filterDialog == null || filterDialog.isCheckAll()) {
            renderData(stationType, allOperator, true);
        } else {
            String checkOperator = filterDialog.getCheckOperator();
            renderData(stationType, checkOperator, true);
        }
    }
}

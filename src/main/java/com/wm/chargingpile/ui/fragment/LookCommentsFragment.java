/*
 * Loads a charging station's evaluations page by page from the API and lists them in a
 * RecyclerView inside a swipe layout that supports pull-to-refresh and load-more. onCreate reads
 * the station id from the fragment arguments, and onViewCreated wires the listeners and adapter
 * and then starts the first request. Every request goes through getData, which reads the shared
 * page counter mCurrentPage. Page 1 replaces the list and later pages append, and the status view
 * shows empty or error states only for page 1. Refresh resets the counter to 1, while load-more
 * and reload reuse its current value.
 */
package com.wm.chargingpile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.defaultimpl.ClassicSwipeToLoadView;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.pojo.ChargingStationEvaluateInfo;
import com.wm.chargingpile.ui.adapter.CommentsAdapter;
import com.wm.chargingpile.ui.base.BaseFragment;
import com.wm.chargingpile.ui.view.AllInOneView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LookCommentsFragment extends BaseFragment implements AllInOneView.ReloadListener,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.all_in_one_view)
    AllInOneView allInOneView;
    @BindView(R.id.ptr)
    ClassicSwipeToLoadView ptr;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Page number for the next request, starting at 1. It only grows after a page that contains
     * items arrives, and onRefresh puts it back to 1.
     */
    private int mCurrentPage = 1;
    private String stationId;
    private CommentsAdapter adapter;

    @Override
    protected int provideLayout() {
        return R.layout.fragment_look_comments;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when there are no arguments or no "stationId" key, and the value is sent
            // to the API unchanged.
            stationId = bundle.getString("stationId");
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        allInOneView.setReloadListener(this);
        ptr.setOnRefreshListener(this);
        ptr.setOnLoadMoreListener(this);
        // Shows the refresh indicator for the first load, which starts at the end of this method;
        // onCompleted or onError turns it off.
        ptr.setRefreshing(true);

        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CommentsAdapter();
        rvList.setAdapter(adapter);

        getData();
    }

    private void getData() {

        // Asks for 10 items per page. The network call runs on the IO scheduler and results are
        // delivered on the main thread, so the callbacks can touch views.
        Subscription subscription = Api.getInstance().stationEvaluateList(mCurrentPage, 10, stationId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ArrayList<ChargingStationEvaluateInfo>>>() {
                    @Override
                    public void onCompleted() {
                        // Both indicators are cleared because this one callback serves a refresh
                        // as well as a load-more.
                        ptr.setRefreshing(false);
                        ptr.setLoadingMore(false);

                    }

                    @Override
                    public void onError(Throwable e) {

                        // RxJava calls either onCompleted or onError, never both, so the
                        // indicators must be reset here too. On later pages no error view is
                        // shown, so the comments already loaded stay visible.
                        allInOneView.gone();

                        if (mCurrentPage == 1) {
                            allInOneView.showNetError();
                        }

                        ptr.setRefreshing(false);
                        ptr.setLoadingMore(false);
                    }

                    @Override
                    public void onNext(Result<ArrayList<ChargingStationEvaluateInfo>> result) {

                        allInOneView.gone();

                        if (result.success) {
                            if (result.data != null) {
                                // Page 1 replaces the adapter content and later pages append to
                                // it. An empty first page still calls setDatas, so a refresh that
                                // returns nothing clears the old list.
                                if (mCurrentPage == 1) {
                                    if (result.data.size() == 0) {
                                        allInOneView.showNoData();
                                    }

                                    adapter.setDatas(result.data);
                                } else {
                                    adapter.addDatas(result.data);
                                }

                                // An empty page leaves the counter unchanged, so the next
                                // load-more asks for the same page again. Example: page 1 returns
                                // 10 items and the counter becomes 2; page 2 returns 0 items and
                                // the counter stays 2.
                                if (result.data.size() > 0) {
                                    mCurrentPage++;
                                }
                            } else {
                                if (mCurrentPage == 1) {
                                    allInOneView.showNoData();
                                }
                            }
                        } else {
                            // A response with success false is handled like a network failure, and
                            // the error view appears only for page 1.
                            if (mCurrentPage == 1) {
                                allInOneView.showNetError();
                            }
                        }
                    }
                });

        addSubscription(subscription);
    }

    @Override
    public void reload() {
        // Reload keeps the current page number, so after a failed first page it asks for page 1
        // again. Results are posted to the main thread, so when this runs on the UI thread,
        // showLoading takes effect before any callback can hide it.
        getData();

        allInOneView.showLoading();
    }


    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page counter is not changed here; getData requests the value left by the last
        // non-empty page.
        getData();
    }

}

/*
 * Shows a charging station's photos and its satisfied and unsatisfied evaluation tags, and
 * publishes the tags the user picks as a good or bad evaluation. onCreate reads the station id,
 * station name and order number from the intent, then renderUI builds the photo pager and the
 * three-column tag grid, and renderData loads the tags, pictures and counts. The goods and bads
 * lists are filled in place by the tag request and handed to the adapter, which shows one or the
 * other depending on which tab is selected. handleClick switches tabs or publishes. gotoEvalute
 * turns the adapter's selected positions back into tag codes and names from the list on show,
 * posts them, and on success returns a result bundle.
 */
package com.wm.chargingpile.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.StationEvaluateTag;
import com.wm.chargingpile.pojo.StationEvaluateTagInfo;
import com.wm.chargingpile.ui.adapter.PowerStationEvaluateAdapter;
import com.wm.chargingpile.ui.adapter.StationImageAdapter;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.ShowUtils;
import com.wm.chargingpile.util.ViewSizeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.drakeet.floo.Floo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PowerStationEvaluateActivity extends TitleBarActivity {

    @BindView(R.id.iv_power_station_pic)
    ViewPager powerStationPic;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_bad)
    TextView tvBad;
    @BindView(R.id.rv_grid)
    RecyclerView rvGrid;
    @BindView(R.id.iv_power_good_indicator)
    ImageView ivGood_indicator;
    @BindView(R.id.iv_power_bad_indicator)
    ImageView ivBad_indicator;

    /**
     * Required intent extras; stationId keys both requests, and orderNo is sent with the
     * evaluation and echoed back in the result bundle.
     */
    private String stationId;
    private String stationName;
    private String orderNo;

    private StationImageAdapter imageAdapter;
    private PowerStationEvaluateAdapter adapter;

    /**
     * The same list objects are passed to the adapter, so renderData clears and refills them
     * rather than replacing them; both stay empty until the tag request succeeds.
     */
    private List<StationEvaluateTag> goods = new ArrayList<>();
    private List<StationEvaluateTag> bads = new ArrayList<>();

    @Override
    protected int provideLayout() {
        return R.layout.activity_power_station_evaluate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If any of the three extras is absent, a toast is shown and finish() is called.
        if (!getIntent().hasExtra("stationId") || !getIntent().hasExtra("stationName") || !getIntent().hasExtra("orderNo")) {
            ShowUtils.toast("数据异常");
            finish();
        }

        stationId = getIntent().getStringExtra("stationId");
        stationName = getIntent().getStringExtra("stationName");
        orderNo = getIntent().getStringExtra("orderNo");

        setTitle(stationName);

        renderUI();
        renderData();
    }

    private void renderUI() {
        // The pager is the screen width less 60 dp. Its height is that width divided by 1.77777777
        // and truncated: if the screen is 1080 px and dip2px(60) gives 180, the width is 900 and
        // the height 506.
        int pagerWidth = GlobalConstants.screenWidth - Dimensions.dip2px(60);

        int pagerHeight = Double.valueOf(pagerWidth / 1.77777777).intValue();
        ViewSizeUtils.fixSize(powerStationPic, pagerWidth, pagerHeight);

        imageAdapter = new StationImageAdapter();
        powerStationPic.setAdapter(imageAdapter);

        powerStationPic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The guard keeps the indicator untouched while no images are loaded. The text is
                // one-based, so position 0 of 3 pages reads 1/3.
                if (imageAdapter == null || imageAdapter.getCount() == 0)
                    return;
                tvIndicator.setText(String.format(Locale.getDefault(), "%s/%s", position + 1, imageAdapter.getCount()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rvGrid.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new PowerStationEvaluateAdapter();
        // The grid starts on the still-empty bads list even though the good tab is marked selected
        // just below. Once tags arrive, renderData picks the list from the good tab's selected
        // state.
        adapter.setItems(bads, false);
        rvGrid.setAdapter(adapter);

        // The selected state of tvGood is the flag renderData and changeIndicator use to tell
        // which tab is active.
        tvGood.setSelected(true);
    }

    private void renderData() {
        // The request runs on the io scheduler and results come back on the main thread.
        // addSubscription registers the subscription with the base activity.
        Subscription subscription = Api.getInstance().stationEvaluateTag(stationId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<StationEvaluateTagInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                        ShowUtils.toast("获取评价标签失败");
                    }

                    @Override
                    public void onNext(Result<StationEvaluateTagInfo> result) {
                        dismissLoading();
                        // An unsuccessful result, or one without data, leaves the lists, pictures
                        // and counts as they were.
                        if (!result.success || result.data == null)
                            return;

                        goods.clear();
                        bads.clear();
                        goods.addAll(result.data.satisfyTags);
                        bads.addAll(result.data.notSatisfyTags);

                        // Reading the selected tab here keeps a tab switch that was made before
                        // the response arrived.
                        adapter.setItems(tvGood.isSelected() ? goods : bads, tvGood.isSelected());

                        // The pictures field is a comma-separated list, so "a.jpg,b.jpg" gives two
                        // pages and shows 1/2. A single picture sets the pager but leaves the
                        // indicator's visibility as the layout has it.
                        if (!TextUtils.isEmpty(result.data.pictures)) {
                            String[] imgs = result.data.pictures.split(",");
                            imageAdapter.setImages(new ArrayList<>(Arrays.asList(imgs)));

                            if (imgs.length > 1) {
                                tvIndicator.setVisibility(View.VISIBLE);
                                tvIndicator.setText(String.format(Locale.getDefault(), "1/%d", imgs.length));
                            }
                        }

                        // These are the satisfied and unsatisfied counts from the server, shown as
                        // the tab labels.
                        tvGood.setText(String.valueOf(result.data.satisfy));
                        tvBad.setText(String.valueOf(result.data.notSatisfy));

                    }
                });
        addSubscription(subscription);
    }

    @OnClick({R.id.tv_good, R.id.tv_bad, R.id.action_publish})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_good:
                // Each tab sets its own checked background and white text, resets the other tab,
                // and hands the adapter its list together with the matching good flag.
                changeIndicator(true);
                tvGood.setBackgroundResource(R.drawable.power_station_evaluate_checked_bg);
                tvGood.setTextColor(Color.WHITE);
                tvBad.setBackgroundResource(R.drawable.power_station_evaluate_normal_bg);
                tvBad.setTextColor(Color.BLACK);
                adapter.setItems(goods, true);
                break;
            case R.id.tv_bad:
                changeIndicator(false);
                tvBad.setBackgroundResource(R.drawable.power_station_evaluate_checked_bg);
                tvBad.setTextColor(Color.WHITE);
                tvGood.setBackgroundResource(R.drawable.power_station_evaluate_normal_bg);
                tvGood.setTextColor(Color.BLACK);
                adapter.setItems(bads, false);
                break;
            case R.id.action_publish:
                gotoEvalute();
                break;
        }
    }

    private void gotoEvalute() {
        // The positions index into whichever list the adapter was last given, and getIsGood tells
        // which one that is.
        ArrayList<Integer> selected = adapter.getSelected();
        String tagCode = "";
        String tagName = "";

        if (adapter.getIsGood()) {
            for (Integer selectPosition : selected) {
                // Any position outside the list ends publishing at once, with no message and no
                // request.
                if (selectPosition < 0 || goods.size() <= selectPosition)
                    return;

                // Codes and names are joined with commas in the order getSelected returns them.
                // For example, positions [2, 0] over codes A, B, C give "C,A".
                if (TextUtils.isEmpty(tagCode))
                    tagCode = goods.get(selectPosition).code;
                else
                    tagCode = tagCode + "," + goods.get(selectPosition).code;
                if (TextUtils.isEmpty(tagName))
                    tagName = goods.get(selectPosition).name;
                else
                    tagName = tagName + "," + goods.get(selectPosition).name;
            }
        } else {
            for (Integer selectPosition : selected) {
                if (selectPosition < 0 || bads.size() <= selectPosition)
                    return;

                if (TextUtils.isEmpty(tagCode))
                    tagCode = bads.get(selectPosition).code;
                else
                    tagCode = tagCode + "," + bads.get(selectPosition).code;
                if (TextUtils.isEmpty(tagName))
                    tagName = bads.get(selectPosition).name;
                else
                    tagName = tagName + "," + bads.get(selectPosition).name;
            }
        }

        // When nothing is selected, tagName stays empty, so a prompt is shown instead of sending a
        // request.
        if (TextUtils.isEmpty(tagName)) {
            ShowUtils.toast("请选择评价标签");
            return;
        }

        loading("评价中");
        // The last argument is 1 for a good evaluation and 2 for a bad one.
        Subscription subscription = Api.getInstance().stationEvaluateAdd(stationId, tagCode, tagName, orderNo, adapter.getIsGood() ? 1 : 2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                        ShowUtils.toast("评价失败");
                    }

                    @Override
                    public void onNext(Result result) {
                        dismissLoading();
                        if (result.success) {
                            ShowUtils.toast("评价成功");

                            Bundle bundle = new Bundle();
                            bundle.putInt("result_code", 1);
                            bundle.putBoolean("evaluated", true);
                            bundle.putString("orderNo", orderNo);
                            // The result bundle marks good as 1 and bad as 0, which differs from
                            // the 1/2 value sent to the server.
                            bundle.putInt("evaluateValue", adapter.getIsGood() ? 1 : 0);
                            Floo.stack(PowerStationEvaluateActivity.this).result(bundle).start();
                        } else {
                            // When the server refuses, its stateDesc is shown and the screen
                            // closes without a result bundle.
                            ShowUtils.toast(result.stateDesc);
                            finish();
                        }

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Keeps the two tabs' selected flags and their indicator images in step. INVISIBLE rather than
     * GONE keeps the layout from shifting.
     */
    private void changeIndicator(boolean isGood) {
        tvGood.setSelected(isGood);
        tvBad.setSelected(!isGood);

        ivGood_indicator.setVisibility(isGood ? View.VISIBLE : View.INVISIBLE);
        ivBad_indicator.setVisibility(!isGood ? View.VISIBLE : View.INVISIBLE);
    }
}

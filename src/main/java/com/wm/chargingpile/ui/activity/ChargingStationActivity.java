/*
 * Shows one charging station with two tabs sharing one container: real-scene pictures and
 * comments. onCreate builds both fragments from the stationDetail extra, adds them together on
 * first creation and then hides one, chosen by the "page" extra (1 for pictures, 2 for comments,
 * default 1). After recreation it takes the restored fragments by tag and reselects the visible
 * tab. Clicks on the two bottom labels swap which fragment is hidden and keep the labels' selected
 * state in step.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.pojo.ChargerStationDetail;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.fragment.LookCommentsFragment;
import com.wm.chargingpile.ui.fragment.RealityImagesFragment;
import com.wm.chargingpile.util.ShowUtils;

/**
 * 充电站
 */
public class ChargingStationActivity extends TitleBarActivity implements View.OnClickListener {

    @BindView(R.id.tv_view_image)
    TextView tvViewImage;
    @BindView(R.id.tv_view_evaluate)
    TextView tvViewEvaluate;

    /**
     * Held so the tab clicks can show and hide them; after recreation they point to the fragments
     * the manager restored.
     */
    Fragment realityImages;
    Fragment lookComments;

    private ChargerStationDetail stationDetail;

    @Override
    protected int provideLayout() {
        return R.layout.activity_charging_station;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!getIntent().hasExtra("stationDetail")) {
            ShowUtils.toast("数据异常");
            finish();
        }

        // A page value other than 1 or 2 hides neither fragment on first creation and selects no
        // tab.
        int page = getIntent().getIntExtra("page", 1);
        stationDetail = (ChargerStationDetail) getIntent().getSerializableExtra("stationDetail");
        // A null extra closes the page and returns at once, since the code below reads its fields.
        if (stationDetail == null) {
            ShowUtils.toast("数据异常");
            finish();
            return;
        }

        if (!TextUtils.isEmpty(stationDetail.stationName)) {
            setTitle(stationDetail.stationName);
        }

        // bundle
        Bundle realImageBundle = new Bundle();
        realImageBundle.putString("stationName", stationDetail.stationName);
        realImageBundle.putString("address", stationDetail.address);
        realImageBundle.putString("pictures", stationDetail.pictures);
        // Built even when state is restored; in that case these instances are replaced by the
        // restored ones below and never added.
        realityImages = Fragment.instantiate(this, RealityImagesFragment.class.getName(), realImageBundle);

        Bundle lookCommentBundle = new Bundle();
        lookCommentBundle.putString("stationId", stationDetail.stationId);
        lookComments = Fragment.instantiate(this, LookCommentsFragment.class.getName(), lookCommentBundle);

        // 添加 (a recreated activity takes back the fragments that the manager restored, and the
        // tab that was showing)
        if (savedInstanceState == null) {
            // Both fragments are added with tags so they can be found after recreation; commitNow
            // applies the add before the hide transaction below runs.
            getSupportFragmentManager().beginTransaction().add(R.id.container, realityImages, "realityImages").add(R.id.container, lookComments, "lookComments").commitNowAllowingStateLoss();
        } else {
            realityImages = getSupportFragmentManager().findFragmentByTag("realityImages");
            lookComments = getSupportFragmentManager().findFragmentByTag("lookComments");
        }

        // 隐藏
        if (savedInstanceState != null) {
            // The pictures tab is selected exactly when its fragment is not hidden.
            setBottomBtnSelect(!realityImages.isHidden());
        } else if (page == 1) {
            getSupportFragmentManager().beginTransaction().hide(lookComments).commitNowAllowingStateLoss();
            setBottomBtnSelect(true);
        } else if (page == 2) {
            getSupportFragmentManager().beginTransaction().hide(realityImages).commitNowAllowingStateLoss();
            setBottomBtnSelect(false);
        }

        tvViewImage.setOnClickListener(this);
        tvViewEvaluate.setOnClickListener(this);

        tvViewEvaluate.setText(String.format(getResources().getString(R.string.text_station_evaluate), stationDetail.satisfy + stationDetail.notSatisfy));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_view_image:
                // 查看实景图片
                setBottomBtnSelect(true);
                getSupportFragmentManager().beginTransaction().hide(lookComments).show(realityImages).commitNowAllowingStateLoss();
                break;
            case R.id.tv_view_evaluate:
                // 查看评论
                setBottomBtnSelect(false);
                getSupportFragmentManager().beginTransaction().hide(realityImages).show(lookComments).commitNowAllowingStateLoss();
                break;
        }
    }

    /**
     * Keeps the two labels in opposite selected states; true selects the pictures label.
     */
    private void setBottomBtnSelect(boolean isViewLiveSelect) {
        tvViewImage.setSelected(isViewLiveSelect);
        tvViewEvaluate.setSelected(!isViewLiveSelect);
    }
}

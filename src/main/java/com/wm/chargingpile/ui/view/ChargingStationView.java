/*
 * Shows a charging station's details in a panel that slides up from the bottom and back down. From
 * the panel the user can favourite the station, navigate to it, open its photos or comments, and
 * expand one fee explanation at a time. show() fills every field from a ChargerStationDetail and
 * then slides in. gone() slides out, then hides the view, notifies the dismiss listener and
 * collapses the fee sections. The favourite toggle runs from a login check to changeCollectState,
 * which confirms removals, and then to httpStationCollect, whose result on the main thread updates
 * the icon and stationDetail.isCollect.
 */
package com.wm.chargingpile.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.ChargerStationDetail;
import com.wm.chargingpile.ui.widget.LoadingDialog;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.NavUtil;
import com.wm.chargingpile.util.ShowUtils;

import java.util.Locale;

import me.drakeet.floo.Floo;

import net.cachapa.expandablelayout.ExpandableLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 充电站详细信息视图<br>
 */

public class ChargingStationView extends FrameLayout implements View.OnClickListener {
    private ExpandableLayout elElectricityFee;
    private ExpandableLayout elServiceFee;
    private ExpandableLayout elParkFee;
    private ImageView ivNavigate;
    private ImageView ivElectricityToggle;
    private ImageView ivServiceToggle;
    private ImageView ivParkToggle;
    private View llLookRealityImage;
    private View llLookComment;

    private View contentContainer;
    private View detailInfoContainer;
    private View stationInfoContainer;

    /**
     * Both are built on the first show() or gone() and reused afterwards, so their offsets keep
     * the view height measured at that first call.
     */
    private TranslateAnimation showAnim, goneAnim;

    /**
     * Set while a slide runs. show() and gone() return at once while it is true, so taps during
     * the 300 ms slide are dropped.
     */
    private boolean isAniming = false;

    private ImageView ivCollect;

    private TextView tvStationName;
    private TextView tvStationState;
    private TextView tvFastCnt;
    private TextView tvSlowCnt;

    private TextView tvGood;
    private TextView tvBad;
    private TextView tvDistance;

    private View llElectricityFee;
    private TextView tvElectricityFee;
    private TextView tvElectricityFeeDesc;

    private View llServiceFee;
    private TextView tvServiceFee;
    private TextView tvServiceFeeDesc;

    private View llParkFee;
    private TextView tvParkFee;
    private TextView tvParkFeeDesc;

    private TextView tvOpenTime;
    private TextView tvPrivilege;
    private TextView tvComment;

    /**
     * Holds the last station passed to render(). Navigation, the photo and comment pages and the
     * favourite request all read it, and a successful favourite result writes isCollect back into
     * it.
     */
    private ChargerStationDetail stationDetail;

    /**
     * Optional. It is notified only from the end of the slide-out animation.
     */
    private ChargingStationViewDismissListener listener;

    /**
     * Created on the first favourite request and reused for later ones.
     */
    private LoadingDialog loadingDialog;

    public void setListener(ChargingStationViewDismissListener listener) {
        this.listener = listener;
    }

    public ChargingStationView(@NonNull Context context) {
        this(context, null);
    }

    public ChargingStationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargingStationView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_charging_station_detail, this);
        // The root view gets this listener too, so taps on it are consumed instead of reaching
        // views under the panel.
        setOnClickListener(this);


        elElectricityFee = findViewById(R.id.el_electricity_fee);
        elServiceFee = findViewById(R.id.el_service_fee);
        elParkFee = findViewById(R.id.el_park_fee);

        ivNavigate = findViewById(R.id.iv_navigate);
        ivElectricityToggle = findViewById(R.id.iv_electricity_toggle);
        ivServiceToggle = findViewById(R.id.iv_service_toggle);
        ivParkToggle = findViewById(R.id.iv_park_toggle);
        llLookRealityImage = findViewById(R.id.ll_look_reality_image);
        llLookComment = findViewById(R.id.ll_look_comment);

        contentContainer = findViewById(R.id.content_container);
        detailInfoContainer = findViewById(R.id.detail_info_container);
        stationInfoContainer = findViewById(R.id.station_info_container);

        tvStationName = findViewById(R.id.tv_station_name);
        ivCollect = findViewById(R.id.iv_collect);

        tvStationState = findViewById(R.id.tv_station_state);
        tvFastCnt = findViewById(R.id.tv_station_fast_cnt);
        tvSlowCnt = findViewById(R.id.tv_station_slow_cnt);

        tvGood = findViewById(R.id.tv_good);
        tvBad = findViewById(R.id.tv_bad);
        tvDistance = findViewById(R.id.tv_distance);

        llElectricityFee = findViewById(R.id.ll_electricity_fee);
        tvElectricityFee = findViewById(R.id.tv_electricity_fee);
        tvElectricityFeeDesc = findViewById(R.id.tv_electricity_fee_desc);

        llServiceFee = findViewById(R.id.ll_service_fee);
        tvServiceFee = findViewById(R.id.tv_service_fee);
        tvServiceFeeDesc = findViewById(R.id.tv_service_fee_desc);

        llParkFee = findViewById(R.id.ll_park_fee);
        tvParkFee = findViewById(R.id.tv_park_fee);
        tvParkFeeDesc = findViewById(R.id.tv_park_fee_desc);

        tvOpenTime = findViewById(R.id.tv_open_time);
        tvPrivilege = findViewById(R.id.tv_privilege);
        tvComment = findViewById(R.id.tv_comment);

        ivCollect.setOnClickListener(this);
        ivNavigate.setOnClickListener(this);
        ivElectricityToggle.setOnClickListener(this);
        ivServiceToggle.setOnClickListener(this);
        ivParkToggle.setOnClickListener(this);
        llLookRealityImage.setOnClickListener(this);
        llLookComment.setOnClickListener(this);

        // The root and the two info containers have no case in onClick, so taps on them are
        // absorbed. Only content_container dismisses the panel.
        contentContainer.setOnClickListener(this);
        detailInfoContainer.setOnClickListener(this);
        stationInfoContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_container:
                gone();
                break;
            case R.id.iv_collect: {  // 切换电站收藏状态
                // Without a login, the favourite action is replaced by the login route and a
                // prompt, and the toggle is not retried after login.
                boolean isLogin = LoginUtils.isLogin();
                if (!isLogin) {
                    Floo.navigation(getContext(), "app.login").start();
                    ShowUtils.toast("请先登录");
                } else {
                    changeCollectState();
                }
            }
            break;
            case R.id.iv_navigate:
                // The route starts at the globally stored current position and ends at the last
                // rendered station.
                NavUtil.navTo(getContext(), new LatLng(GlobalConstants.my_location_lat, GlobalConstants.my_location_lng), new LatLng
                        (stationDetail.stationLat, stationDetail.stationLng));
                break;
            case R.id.iv_electricity_toggle:
                // The fee sections work as an accordion: the other two collapse and get the expand
                // arrow back, then this one toggles. For example, with electricity open, tapping
                // the service arrow collapses electricity and expands service, so at most one
                // section stays open.
                if (elServiceFee.isExpanded()) {
                    elServiceFee.collapse();
                    ivServiceToggle.setImageResource(R.drawable.icon_expand);
                }
                if (elParkFee.isExpanded()) {
                    elParkFee.collapse();
                    ivParkToggle.setImageResource(R.drawable.icon_expand);
                }
                if (elElectricityFee.isExpanded()) {
                    elElectricityFee.collapse();
                    ivElectricityToggle.setImageResource(R.drawable.icon_expand);
                } else {
                    elElectricityFee.expand();
                    ivElectricityToggle.setImageResource(R.drawable.icon_collapse);
                }
                break;
            case R.id.iv_service_toggle:
                if (elElectricityFee.isExpanded()) {
                    elElectricityFee.collapse();
                    ivElectricityToggle.setImageResource(R.drawable.icon_expand);
                }
                if (elParkFee.isExpanded()) {
                    elParkFee.collapse();
                    ivParkToggle.setImageResource(R.drawable.icon_expand);
                }
                if (elServiceFee.isExpanded()) {
                    elServiceFee.collapse();
                    ivServiceToggle.setImageResource(R.drawable.icon_expand);
                } else {
                    elServiceFee.expand();
                    ivServiceToggle.setImageResource(R.drawable.icon_collapse);
                }
                break;
            case R.id.iv_park_toggle:
                if (elElectricityFee.isExpanded()) {
                    elElectricityFee.collapse();
                    ivElectricityToggle.setImageResource(R.drawable.icon_expand);
                }
                if (elServiceFee.isExpanded()) {
                    elServiceFee.collapse();
                    ivServiceToggle.setImageResource(R.drawable.icon_expand);
                }
                if (elParkFee.isExpanded()) {
                    elParkFee.collapse();
                    ivParkToggle.setImageResource(R.drawable.icon_expand);
                } else {
                    elParkFee.expand();
                    ivParkToggle.setImageResource(R.drawable.icon_collapse);
                }
                break;
            case R.id.ll_look_reality_image:  // 查看实景图
                // The two entries open the same route and differ only in the page extra: 1 for
                // photos, 2 for comments. Both pass the whole detail object along.
                Floo.navigation(getContext(), "app.charging-station")
                        .putExtra("page", 1)
                        .putExtra("stationDetail", stationDetail)
                        .start();
                break;
            case R.id.ll_look_comment:  // 查看评论
                Floo.navigation(getContext(), "app.charging-station")
                        .putExtra("page", 2)
                        .putExtra("stationDetail", stationDetail)
                        .start();
                break;
        }
    }

    /**
     * Stays true during the slide-out, because the view is set GONE only when goneAnim ends.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void show(ChargerStationDetail stationDetail) {
        // A call during a running slide is dropped entirely, including the new content.
        if (isAniming) {
            return;
        }

        // Content is filled before the slide starts, so the panel never slides in with old data. A
        // null detail leaves the previous content in place.
        render(stationDetail);

        if (showAnim == null) {
            // Starts one view height below the final position and moves up to it in 300 ms.
            showAnim = new TranslateAnimation(0, 0, getHeight(), 0);
            showAnim.setDuration(300);
            showAnim.setInterpolator(new LinearInterpolator());
            showAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAniming = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAniming = false;
                }
            });
        }

        // For the slide-in, isAniming becomes true only when the listener reports the start, not
        // when startAnimation is called.
        startAnimation(showAnim);
        setVisibility(View.VISIBLE);
    }

    private void render(ChargerStationDetail detail) {
        // A null detail leaves both the fields and stationDetail unchanged.
        if (detail == null) {
            return;
        }
        this.stationDetail = detail;

        // Each text field falls back to default_empty_text when its value is null or empty, since
        // TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(detail.stationName)) {
            tvStationName.setText(detail.stationName);
        } else {
            tvStationName.setText(R.string.default_empty_text);
        }

        if (detail.isCollect) {
            ivCollect.setImageResource(R.drawable.icon_station_collected);
        } else {
            ivCollect.setImageResource(R.drawable.icon_station_collect);
        }

        // Numbers are formatted with the default locale. With 3 free chargers out of 10, the text
        // reads 空闲3/共10个.
        tvStationState.setText(String.format(Locale.getDefault(), "空闲%d/共%d个", detail.availableCount, detail.chargerCount));
        tvFastCnt.setText(String.format(Locale.getDefault(), "快充%d个", detail.highSpeed));
        tvSlowCnt.setText(String.format(Locale.getDefault(), "慢充%d个", detail.lowSpeed));
        tvGood.setText(String.valueOf(detail.satisfy));
        tvBad.setText(String.valueOf(detail.notSatisfy));

        // 计算距离
        if (detail.stationLat > 0 && detail.stationLng > 0 && GlobalConstants.my_location_lat > 0 && GlobalConstants.my_location_lng > 0) {
            // Reached only when all four coordinates are above 0; a coordinate at or below 0, such
            // as an unset location, shows the placeholder instead.
            float distance = AMapUtils.calculateLineDistance(new LatLng(detail.stationLat, detail.stationLng), new LatLng(GlobalConstants
                    .my_location_lat, GlobalConstants
                    .my_location_lng));
            // calculateLineDistance returns metres, and dividing by 1000 gives km with two
            // decimals: 2345.6 m gives 2.35km.
            tvDistance.setText(String.format(Locale.getDefault(), "%.2fkm", distance / 1000));
        } else {
            tvDistance.setText(R.string.default_empty_text);
        }

        if (!TextUtils.isEmpty(detail.electricityFee)) {
            tvElectricityFee.setText(detail.electricityFee);
        } else {
            tvElectricityFee.setText(R.string.default_empty_text);
        }

        if (!TextUtils.isEmpty(detail.electricityFeeDesc)) {
            // Commas become line breaks, so a,b shows as two lines. A non-empty description also
            // shows the arrow and tints the row. An empty one hides the arrow, so the row can't be
            // expanded, and setBackgroundResource(0) removes the tint.
            String electricityFeeDesc = detail.electricityFeeDesc.replace(",", "\n");
            tvElectricityFeeDesc.setText(electricityFeeDesc);

            ivElectricityToggle.setVisibility(View.VISIBLE);
            llElectricityFee.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_edit_bg_color, getContext().getTheme()));

        } else {
            tvElectricityFeeDesc.setText(R.string.default_empty_text);

            ivElectricityToggle.setVisibility(View.GONE);
            // 清除背景颜色
            llElectricityFee.setBackgroundResource(0);
        }

        if (!TextUtils.isEmpty(detail.serviceFee)) {
            tvServiceFee.setText(detail.serviceFee);
        } else {
            tvServiceFee.setText(R.string.default_empty_text);
        }

        // Handled the same way as the electricity description: commas become line breaks, and the
        // arrow and tint depend on the text being non-empty.
        if (!TextUtils.isEmpty(detail.serviceFeeDesc)) {
            String serviceFeeDesc = detail.serviceFeeDesc.replace(",", "\n");
            tvServiceFeeDesc.setText(serviceFeeDesc);

            ivServiceToggle.setVisibility(View.VISIBLE);
            llServiceFee.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_edit_bg_color, getContext().getTheme()));
        } else {
            tvServiceFeeDesc.setText(R.string.default_empty_text);

            ivServiceToggle.setVisibility(View.GONE);
            // 清除背景颜色
            llServiceFee.setBackgroundResource(0);
        }

        if (!TextUtils.isEmpty(detail.parkFree)) {
            tvParkFee.setText(detail.parkFree);
        } else {
            tvParkFee.setText(R.string.default_empty_text);
        }

        // Handled the same way as the electricity and service descriptions.
        if (!TextUtils.isEmpty(detail.parkFreeDesc)) {
            String parkFeeDesc = detail.parkFreeDesc.replace(",", "\n");
            tvParkFeeDesc.setText(parkFeeDesc);

            ivParkToggle.setVisibility(View.VISIBLE);
            llParkFee.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_edit_bg_color, getContext().getTheme()));
        } else {
            tvParkFeeDesc.setText(R.string.default_empty_text);

            ivParkToggle.setVisibility(View.GONE);
            // 清除背景颜色
            llParkFee.setBackgroundResource(0);
        }

        if (!TextUtils.isEmpty(detail.businessHours)) {
            tvOpenTime.setText(detail.businessHours);
        } else {
            tvOpenTime.setText(R.string.default_empty_text);
        }

        if (!TextUtils.isEmpty(detail.promotion)) {
            tvPrivilege.setText(detail.promotion);
        } else {
            tvPrivilege.setText(R.string.default_empty_text);
        }

        // The comment count is the sum of both ratings: 12 and 3 give 评论15.
        tvComment.setText(String.format(Locale.getDefault(), "评论%d", detail.satisfy + detail.notSatisfy));

    }

    public void gone() {
        // Ignored while either slide is running.
        if (isAniming) {
            return;
        }

        if (goneAnim == null) {
            // Moves from the current position down by one view height, using the height measured
            // at the first call.
            goneAnim = new TranslateAnimation(0, 0, 0, getHeight());
            goneAnim.setDuration(300);
            goneAnim.setInterpolator(new LinearInterpolator());
            goneAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAniming = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view is hidden only after the slide ends, so it stays drawn while
                    // moving. The collapse below means the next show() starts with every fee
                    // section closed.
                    setVisibility(View.GONE);

                    isAniming = false;

                    if (listener != null) {
                        listener.chargingStationViewDismiss();
                    }

                    // 收起所有展开的费用说明
                    if (elElectricityFee.isExpanded()) {
                        elElectricityFee.collapse();
                        ivElectricityToggle.setImageResource(R.drawable.icon_expand);
                    }
                    if (elServiceFee.isExpanded()) {
                        elServiceFee.collapse();
                        ivServiceToggle.setImageResource(R.drawable.icon_expand);
                    }
                    if (elParkFee.isExpanded()) {
                        elParkFee.collapse();
                        ivParkToggle.setImageResource(R.drawable.icon_expand);
                    }

                }
            });
        }

        // Set here as well as in onAnimationStart, so a second gone() or show() between this call
        // and the first frame is rejected.
        isAniming = true;
        startAnimation(goneAnim);
    }

    private void changeCollectState() {
        // A missing station or an empty id shows an error and sends no request.
        if (stationDetail == null || TextUtils.isEmpty(stationDetail.stationId)) {
            ShowUtils.toast("电站信息错误");
            return;
        }

        // Created here because this method is the only caller of httpStationCollect, which shows
        // the dialog without checking for null.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }

        // Removing a favourite needs confirmation, while adding one is sent at once. The type is 1
        // when the station is currently a favourite and 0 otherwise, so the else branch always
        // sends 0.
        if (stationDetail.isCollect) {
            // 取消收藏,需要和用户确认是否取消.否则直接收藏
            final MaterialDialog dialog = new MaterialDialog(getContext());
            dialog.content("确定删除收藏吗?").btnText("取消", "确定")
                    .show();

            // The first button only closes the dialog. The second sends the removal request and
            // then closes it.
            dialog.setOnBtnClickL(new OnBtnClickL() {  // 取消取消收藏
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL() {  // 确定取消收藏
                @Override
                public void onBtnClick() {
                    // 取消收藏
                    httpStationCollect(stationDetail.stationId, stationDetail.isCollect ? "1" : "0");
                    dialog.dismiss();
                }
            });
        } else {
            // The state does not change here; it flips only when the response confirms the change.
            httpStationCollect(stationDetail.stationId, stationDetail.isCollect ? "1" : "0");
        }
    }

    private void httpStationCollect(String stationId, String type) {
        // Relies on loadingDialog already existing, which changeCollectState ensures.
        loadingDialog.show();

        // The request runs on the io scheduler and the callbacks run on the main thread, so
        // onError and onNext can update the views directly.
        Api.getInstance().stationCollect(stationId, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error the dialog closes with a message; the icon and isCollect keep
                        // their old values.
                        loadingDialog.dismiss();
                        // The message is chosen from isCollect, which still holds the state from
                        // before the request.
                        ShowUtils.toast(stationDetail.isCollect ? "取消收藏失败" : "收藏失败");
                    }

                    @Override
                    public void onNext(Result<Boolean> booleanResult) {
                        loadingDialog.dismiss();
                        // Only success with data true flips the state. Success with data false
                        // closes the dialog with no message and no change. A failed result shows
                        // stateDesc.
                        if (booleanResult.success) {
                            if (booleanResult.data) {  // 操作成功,切换收藏状态
                                // The icon and isCollect flip together, so the next tap sends the
                                // opposite type.
                                if (stationDetail.isCollect) {
                                    ShowUtils.toast("取消收藏成功");
                                    ivCollect.setImageResource(R.drawable.icon_station_collect);
                                    stationDetail.isCollect = false;
                                } else {
                                    ShowUtils.toast("收藏成功");
                                    ivCollect.setImageResource(R.drawable.icon_station_collected);
                                    stationDetail.isCollect = true;
                                }
                            }
                        } else {
                            ShowUtils.toast(booleanResult.stateDesc);
                        }
                    }
                });
    }

    /**
     * 当前View消失监听
     */
    public interface ChargingStationViewDismissListener {
        /**
         * Called after each completed slide-out, once the view is already GONE and before the fee
         * sections collapse.
         */
        void chargingStationViewDismiss();
    }
}

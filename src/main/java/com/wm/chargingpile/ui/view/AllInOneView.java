/*
 * Switches one overlay between three panels: loading, network error and no data. Each show method
 * makes the overlay visible and hides the other two panels, so after any call at most one panel
 * shows. The loading panel is bound in the constructor. The error and no-data panels come from
 * ViewStubs inflated on first use, so their fields stay null until then and are null-checked
 * everywhere else. Tapping an error or no-data panel hides the overlay and calls the registered
 * ReloadListener.
 */
package com.wm.chargingpile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.util.ImgLoader;

/**
 * Description: 全能型的View,用于处理加载，网络错，无数据等之类的错误显示以及对应的点击刷新<br>
 */

public class AllInOneView extends FrameLayout implements View.OnClickListener {

    private View loadingView;  // 加载中
    private ImageView ivLoadingAllinone;
    private TextView tvLoadingAllinone;

    private View neterrorView;  // 网络错误
    private ImageView ivNeterrorAllinone;
    private TextView tvNeterrorAllinone;

    private View nodataView;  // 没有数据
    private ImageView ivNodataAllinone;
    private TextView tvNodataAllinone;

    /**
     * Optional. While it is null, taps on the error and no-data panels do nothing and the overlay
     * keeps its current state.
     */
    private ReloadListener reloadListener;

    public AllInOneView(Context context) {
        this(context, null);
    }

    public AllInOneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllInOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.all_in_one_view, this);
        initView();
        // Called after super has read the attributes, so this id replaces any android:id given in
        // XML.
        setId(R.id.all_in_one_view);
    }

    /**
     * Only the loading panel is looked up here, because the other two panels do not exist until
     * their stubs are inflated.
     */
    private void initView() {
        // 初始化加载框
        loadingView = findViewById(R.id.fl_loading_allinone);
        ivLoadingAllinone = findViewById(R.id.iv_loading_allinone);
        tvLoadingAllinone = findViewById(R.id.tv_loading_allinone);

    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        if (neterrorView != null && neterrorView.getVisibility() == View.VISIBLE) {
            neterrorView.setVisibility(View.GONE);
        }
        if (nodataView != null && nodataView.getVisibility() == View.VISIBLE) {
            nodataView.setVisibility(View.GONE);
        }

        // The gif is requested again on every call, including the call made by gone().
        loadingView.setVisibility(View.VISIBLE);
        ImgLoader.getInstance().showGif(R.raw.loading, ivLoadingAllinone);

    }

    /**
     * 显示加载中
     *
     * @param tipStr 提示文字
     */
    public void showLoading(String tipStr) {
        showLoading();

        // Needs no earlier setup, because the loading text view is bound in the constructor.
        tvLoadingAllinone.setText(tipStr);

    }

    /**
     * 显示网络异常
     */
    public void showNetError() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (nodataView != null && nodataView.getVisibility() == View.VISIBLE) {
            nodataView.setVisibility(View.GONE);
        }


        // A ViewStub replaces itself with its layout when inflated and can't be found by id
        // afterwards. The null check therefore inflates it only once, and also binds the click
        // listener and child views only once.
        if (neterrorView == null) {
            ViewStub viewstub_net_error = findViewById(R.id.viewstub_net_error);
            neterrorView = viewstub_net_error.inflate();
            neterrorView.setOnClickListener(this);

            ivNeterrorAllinone = neterrorView.findViewById(R.id.iv_net_error_allinone);
            tvNeterrorAllinone = neterrorView.findViewById(R.id.tv_net_error_allinone);
        }
        neterrorView.setVisibility(View.VISIBLE);

    }

    /**
     * 显示网络异常
     *
     * @param tipStr 提示文字
     */
    public void showNetError(String tipStr) {
        // showNetError() must run first because it inflates the panel on first use; before that,
        // tvNeterrorAllinone is still null.
        showNetError();

        tvNeterrorAllinone.setText(tipStr);

    }

    /**
     * 显示网络异常
     *
     * @param tipStr    提示文字
     * @param iconResID 图标
     */
    public void showNetError(String tipStr, int iconResID) {
        showNetError(tipStr);

        // The icon is set last, after the two calls above have inflated the panel and set the
        // text.
        ivNeterrorAllinone.setImageResource(iconResID);
    }

    /**
     * 显示无数据
     */
    public void showNoData() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (neterrorView != null && neterrorView.getVisibility() == View.VISIBLE) {
            neterrorView.setVisibility(View.GONE);
        }

        // Uses the same one-time stub inflation as the network-error panel.
        if (nodataView == null) {
            ViewStub viewstub_no_data = findViewById(R.id.viewstub_no_data);
            nodataView = viewstub_no_data.inflate();
            nodataView.setOnClickListener(this);

            ivNodataAllinone = nodataView.findViewById(R.id.iv_no_data_allinone);
            tvNodataAllinone = nodataView.findViewById(R.id.tv_no_data_allinone);
        }
        nodataView.setVisibility(View.VISIBLE);

    }

    /**
     * 显示无数据
     *
     * @param tipStr 提示文字
     */
    public void showNoData(String tipStr) {
        // showNoData() runs first so that tvNodataAllinone is bound before its text is set.
        showNoData();

        tvNodataAllinone.setText(tipStr);
    }

    /**
     * 显示无数据
     *
     * @param tipStr    提示文字
     * @param iconResID 图标
     */
    public void showNoData(String tipStr, int iconResID) {
        showNoData(tipStr);

        ivNodataAllinone.setImageResource(iconResID);
    }

    /**
     * 隐藏整个布局
     */
    public void gone() {
        // Switching to loading first means a later setVisibility(VISIBLE) shows the loading panel
        // rather than an old error or no-data panel.
        showLoading();
        setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Only the two listed ids trigger a reload, and only when a listener is set. The overlay
        // is hidden before reload(), so a listener that calls a show method brings it back in that
        // state.
        switch (v.getId()) {
            case R.id.all_in_one_view_nodata:
            case R.id.all_in_one_view_neterror:
                if (reloadListener != null) {
                    gone();
                    reloadListener.reload();
                }
                break;
        }
    }

    public void setReloadListener(ReloadListener listener) {
        reloadListener = listener;
    }

    public interface ReloadListener {
        void reload();
    }

}

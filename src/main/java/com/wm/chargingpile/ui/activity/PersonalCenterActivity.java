/*
 * Shows the signed-in user's avatar, name, account, balance and an optional promotion tip, plus a
 * three-column grid of shortcuts to other screens. renderUI draws only from GlobalConstants; the
 * network calls (profile refresh, profile fetch before editing, balance fetch, logout) store what
 * they get through LoginUtils or Prefs and then redraw or navigate. Pulling down calls onRefresh,
 * every onResume refetches the balance, and the profile is redrawn on resume only after the editor
 * was opened from here. Clicks arrive in handleClick through the view binding, and each request's
 * Subscription is passed to addSubscription.
 */
package com.wm.chargingpile.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.defaultimpl.ClassicSwipeToLoadView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.PersonalCenterItemPojo;
import com.wm.chargingpile.pojo.UserMoney;
import com.wm.chargingpile.pojo.WMUser;
import com.wm.chargingpile.ui.adapter.PersonalCenterItemAdapter;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.view.MyMoneyView;
import com.wm.chargingpile.ui.view.ScrollTextView;
import com.wm.chargingpile.ui.view.decoration.PersonalCenterItemDecoration;
import com.wm.chargingpile.util.ImgLoader;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.Prefs;
import com.wm.chargingpile.util.ShowUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import me.drakeet.floo.Floo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnRefreshListener so the swipe layout's pull-down gesture calls onRefresh on this
 * activity.
 */
public class PersonalCenterActivity extends TitleBarActivity implements OnRefreshListener {

    /**
     * Pull-to-refresh container; its spinner is stopped in refreshUserInfo's callbacks, on both
     * success and failure.
     */
    @BindView(R.id.ptr)
    ClassicSwipeToLoadView ptr;
    /**
     * Bound for its click only; handleClick has no case for this id.
     */
    @BindView(R.id.option_right_iv)
    ImageView optinRight;
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.rv_others)
    RecyclerView rvOthers;
    @BindView(R.id.my_money)
    MyMoneyView myMoneyView;
    @BindView(R.id.tv_activity_tips)
    ScrollTextView tvActivityTips;
    // Set when the profile editor is opened so the UI is re-rendered on return
    private boolean isGoToEdit = false;

    @Override
    protected int provideLayout() {
        // Layout that must contain every id bound by the view binding, or binding fails.
        return R.layout.activity_personal_center;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_personal_center);
        // Draws the cached global values at once, before any request returns.
        renderUI();
        // Only pull-down refresh is used; there is no paging here.
        ptr.setLoadMoreEnabled(false);
        ptr.setOnRefreshListener(this);

        // One decoration per axis, so the grid gets dividers between rows and between columns.
        PersonalCenterItemDecoration mHorizontalItemDecoration = new PersonalCenterItemDecoration(this, PersonalCenterItemDecoration.HORIZONTAL);
        PersonalCenterItemDecoration mVerticalItemDecoration = new PersonalCenterItemDecoration(this, PersonalCenterItemDecoration.VERTICAL);

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.list_divider, getTheme());
        // The divider is applied only if the resource resolves; otherwise both decorations keep
        // whatever they were built with.
        if (drawable != null) {
            mHorizontalItemDecoration.setDrawable(drawable);
            mVerticalItemDecoration.setDrawable(drawable);
        }

        // Three columns, so the six items below fill exactly two rows.
        rvOthers.setLayoutManager(new GridLayoutManager(this, 3));
        rvOthers.addItemDecoration(mHorizontalItemDecoration);
        rvOthers.addItemDecoration(mVerticalItemDecoration);
        PersonalCenterItemAdapter adapter = new PersonalCenterItemAdapter();
        rvOthers.setAdapter(adapter);
        // Each entry pairs an icon, a label and the activity class it stands for.
        ArrayList<PersonalCenterItemPojo> items = new ArrayList<>();
        items.add(new PersonalCenterItemPojo(R.drawable.icon_collect, "收藏电站", CollectionPowerStationActivity.class));
        items.add(new PersonalCenterItemPojo(R.drawable.icon_record, "充电记录", ElectricizeRecordActivity.class));
        items.add(new PersonalCenterItemPojo(R.drawable.icon_ask, "充电帮助", HelpActivity.class));
        items.add(new PersonalCenterItemPojo(R.drawable.icon_invite, "邀请好友", InviteFriendActivity.class));
        items.add(new PersonalCenterItemPojo(R.drawable.icon_message, "活动中心", ActionCenterActivity.class));
        items.add(new PersonalCenterItemPojo(R.drawable.icon_info, "关于示例", AboutActivity.class));
        adapter.addItems(items);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before redrawing, so only the first resume after opening the editor
        // triggers the extra renderUI.
        if (isGoToEdit) {
            isGoToEdit = false;
            renderUI();
        }
        // Runs on every resume, including the first one after onCreate, so a balance changed
        // elsewhere shows on return.
        refreshMoney();
    }

    private void refreshUserInfo() {
        // Request runs on the io scheduler and results are delivered on the main thread, where the
        // views may be touched.
        Subscription subscription = Api.getInstance().userInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<WMUser>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the spinner on failure; no message is shown.
                        ptr.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Result<WMUser> wmUserResult) {
                        ptr.setRefreshing(false);
                        // Needs both a success flag and non-null data; otherwise the spinner just
                        // stops and the old values stay on screen.
                        if (wmUserResult.success && wmUserResult.data != null) {
                            LoginUtils.saveLogin(wmUserResult.data);
                            renderUI();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Unlike refreshUserInfo, shows a loading dialog, reports a failed result with a toast, and
     * opens the profile editor only after the fresh user is saved.
     */
    private void refreshUserInfoToEdit() {
        loading();
        Subscription subscription = Api.getInstance().userInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<WMUser>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Result<WMUser> wmUserResult) {
                        dismissLoading();
                        // A success with null data neither toasts nor navigates; only the loading
                        // dialog is dismissed.
                        if (wmUserResult.success) {
                            if (wmUserResult.data != null) {
                                LoginUtils.saveLogin(wmUserResult.data);
                                Floo.navigation(PersonalCenterActivity.this, "app.edit-profile").start();
                                // Set after starting navigation; the next onResume sees it and
                                // redraws the possibly edited profile.
                                isGoToEdit = true;
                            }
                        } else {
                            ShowUtils.toast(wmUserResult.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void renderUI() {
        // Reads only global state and makes no request, so it is cheap to call from onCreate,
        // onResume and the callbacks.
        myMoneyView.setMoney(GlobalConstants.money);
        ImgLoader.getInstance().showIcon(GlobalConstants.avatar, userIcon);
        userName.setText(GlobalConstants.nickname);
        userPhone.setText(GlobalConstants.account);
        // An empty or null tip hides the view with GONE so it takes no space in the layout.
        if (!TextUtils.isEmpty(GlobalConstants.depositPromotionTips)) {
            tvActivityTips.setVisibility(View.VISIBLE);
            tvActivityTips.setText(GlobalConstants.depositPromotionTips);
        } else {
            tvActivityTips.setVisibility(View.GONE);
        }
    }

    /**
     * option_right_iv is routed here as well but matches no case and reaches default.
     */
    @OnClick({R.id.option_right_iv, R.id.user_edit, R.id.rl_recharge, R.id.action_logout})
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.user_edit:
                refreshUserInfoToEdit();
                break;
            case R.id.rl_recharge:
                Floo.navigation(this, "app.recharge").start();
                break;
            case R.id.action_logout:
                // The first button only closes the dialog; the second starts logout and then
                // closes it without waiting for the request.
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.content("您确定要退出登录吗？");
                dialog.btnText("取消", "确定");
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                logout();
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped by refreshUserInfo's onNext or onError.
        refreshUserInfo();
    }

    /**
     * The loading dialog is dismissed in both onCompleted and onError, so whichever ends the
     * stream clears it. Only a successful result clears the stored login and closes this screen; a
     * failed one shows its stateDesc and the user stays here.
     */
    private void logout() {
        loading();
        Subscription subscription = Api.getInstance().logout()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.success) {
                            LoginUtils.clearLogin();
                            finish();
                        } else {
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Failures are ignored and the displayed balance stays as it was.
     */
    private void refreshMoney() {
        Subscription subscription = Api.getInstance().userMoney()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<UserMoney>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<UserMoney> result) {
                        if (result.success && result.data != null) {
                            // Global value, the "money" pref and the view are all set to the same
                            // amount, so a later renderUI shows the same amount as the view.
                            GlobalConstants.money = result.data.money;
                            Prefs.get().writeDouble("money", result.data.money);
                            myMoneyView.setMoney(result.data.money);
                        }
                    }
                });
        addSubscription(subscription);
    }
}

/*
 * Lets the user pick a top-up amount from a server-provided grid, pay it through Alipay or WeChat,
 * then confirms the payment and refreshes the shown balance. onCreate loads the promotion list;
 * its r_id and the selected rule's id are later sent with the pay request, and the pay reply's
 * order number is kept in orderNo. Payment results arrive as PayEvent posts on the EventBus
 * registered in initData. Each result triggers an order query by that number and, when the order
 * is paid, a balance fetch that updates GlobalConstants.money, the stored preference and the
 * label. Every request runs on the io scheduler, reports on the main thread and is handed to
 * addSubscription.
 */
package com.wm.chargingpile.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.config.H5Urls;
import com.wm.chargingpile.event.PayEvent;
import com.wm.chargingpile.model.AccountRechargeModel;
import com.wm.chargingpile.pay.PayTool;
import com.wm.chargingpile.pojo.GetOrderInfo;
import com.wm.chargingpile.pojo.UserMoney;
import com.wm.chargingpile.pojo.WeChatPay;
import com.wm.chargingpile.ui.adapter.ReChargeAdapter;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.view.AllInOneView;
import com.wm.chargingpile.util.AppUtils;
import com.wm.chargingpile.util.Prefs;
import com.wm.chargingpile.util.ShowUtils;
import com.wm.chargingpile.util.SpannedStringUtils;

import me.drakeet.floo.Floo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充值页面
 */
public class ReChargeActivity extends TitleBarActivity {

    /**
     * These values also travel as strings: goPay sends String.valueOf(payment), and httpDepositPay
     * compares that string with "1" and "2", so these constants and those literals must change
     * together.
     */
    private static final int PAY_WAY_ALI = 1;// 支付宝
    private static final int PAY_WAY_WX = 2;// 微信

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.wechat_pay)
    TextView wechatPay;
    @BindView(R.id.alipay)
    TextView alipay;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.all_in_one_view)
    AllInOneView allInOneView;

    /**
     * Rule-set id from the latest promotion list reply. It stays 0 until that list loads and is
     * sent as the third argument of depositPay.
     */
    private int r_id = 0;

    private ReChargeAdapter adapter;// 充值列表适配器

    private int currentPayWay = -1;// 当前选择的支付方式

    private String currentALiOutTradeNo = "";// 当前支付宝支付的订单号

    /**
     * Order number from the last successful pay request. payResult queries this order, so a newer
     * pay request replaces the order that a later PayEvent confirms.
     */
    private String orderNo;

    @Override
    protected int provideLayout() {
        return R.layout.activity_recharge;
    }


    /**
     * Turns on the title bar's right-hand text, whose id option_right_text handleClick maps to the
     * recharge record page.
     */
    @Override
    protected boolean showOptionRightText() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initData because the list request's callbacks write into
        // allInOneView and into the adapter that initView creates.
        initTile();
        initView();
        initData();
    }

    private void initTile() {
        setTitle(getString(R.string.title_recharge));
    }

    private void initView() {
        allInOneView.setReloadListener(new AllInOneView.ReloadListener() {
            @Override
            public void reload() {
                httpGetDepositPromotionList();
            }
        });

        // Promotion rules are laid out three per row.
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ReChargeAdapter(this);
        rvList.setAdapter(adapter);

        // Shows the balance cached in GlobalConstants.money; this screen changes it only after a
        // confirmed payment, in httpRefreshMoney.
        balance.setText(SpannedStringUtils.getBalance(GlobalConstants.money));

    }

    private void initData() {
        // Registered here and unregistered in onDestroy, so payResult receives events only between
        // those calls.
        EventBus.getDefault().register(this);
        httpGetDepositPromotionList();
    }

    @OnClick({R.id.option_right_text, R.id.protocol, R.id.wechat_layout, R.id.alipay_layout})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.option_right_text:// 充值记录
                goRechargeRecordPage();
                break;
            case R.id.protocol:// 充值协议
                goRechargePage();
                break;
            case R.id.wechat_layout:// 微信充值
                goPay(PAY_WAY_WX);
                break;
            case R.id.alipay_layout:// 支付宝充值
                goPay(PAY_WAY_ALI);
                break;

        }
    }

    // 去充值记录页面
    private void goRechargeRecordPage() {
        Floo.navigation(this, "app.recharge-record").start();
    }


    // 去充值协议页面
    private void goRechargePage() {
        Floo.navigation(this, "app.web")
                .putExtra("extra_url", H5Urls.RECHARGE)
                .putExtra("extra_title", "充返活动协议")
                .start();
    }

    // 充值
    private void goPay(int payment) {
        // The checks run in order, so a missing amount is reported before a missing app; only when
        // all pass is the way recorded and the order created. Example: with an amount selected and
        // WeChat installed, tapping wechat_layout sends payment "2" and the selected rule's id as
        // promotion.
        if (adapter.getSelected() == -1) {
            ShowUtils.toast("请先选择充值金额");
        } else if (payment == PAY_WAY_ALI && !AppUtils.isAppAvilible(this, "com.eg.android.AlipayGphone")) {
            ShowUtils.toast("本机上未安装支付宝");
        } else if (payment == PAY_WAY_WX && !AppUtils.isAppAvilible(this, "com.tencent.mm")) {
            ShowUtils.toast("本机上未安装微信");
        } else
        {
            currentPayWay = payment;
            httpDepositPay(String.valueOf(payment), String.valueOf(adapter.getSelectedId()));
        }
    }

    private void httpGetDepositPromotionList() {
        // onNext hides this state with gone() and shows no-data again if the reply has no rules.
        // onError also shows no-data, from which the reload listener set in initView retries.
        allInOneView.showLoading();
        Subscription subscription = Api.getInstance().depositPromotionList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<AccountRechargeModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        allInOneView.showNoData();
                    }

                    @Override
                    public void onNext(Result<AccountRechargeModel> result) {
                        allInOneView.gone();
                        if(result.success)
                        {
                            // A reply with no data or an empty rule list counts as no data, and
                            // r_id and the adapter keep their previous values.
                            if(result.data==null||result.data.rule==null||result.data.rule.size()<=0)
                            {
                                allInOneView.showNoData();
                                return;
                            }

                            r_id = result.data.r_id;
                            adapter.setRules(result.data.rule);
                        }
                        else
                        {
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void httpDepositPay(final String payment, String promotion) {
        // The loading dialog is dismissed in each of the three callbacks, so it closes whether the
        // call answers, fails or completes.
        loading();
        Subscription subscription = Api.getInstance().depositPay(payment, promotion, String.valueOf(r_id))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<GetOrderInfo>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Result<GetOrderInfo> result) {
                        dismissLoading();
                        if (result.success) {
                            // Stored before the payment app opens, so payResult can query this
                            // order once the result event arrives.
                            orderNo = result.data.order_no;
                            // payment is the string built in goPay. "1" is the Alipay branch,
                            // which hands the server's order_body to PayTool.aliPay. "2" is the
                            // WeChat branch, which copies each field of wx_order_body into a
                            // WeChatPay for PayTool.wxPay.
                            if ("1".equals(payment)) {
                                PayTool payTool = new PayTool(ReChargeActivity.this);
                                payTool.aliPay(result.data.order_body);
                            } else if ("2".equals(payment)) {
                                WeChatPay weChatPay = new WeChatPay();
                                weChatPay.appid = result.data.wx_order_body.appid;
                                weChatPay.partnerid = result.data.wx_order_body.partnerid;
                                weChatPay.prepayid = result.data.wx_order_body.prepayid;
                                weChatPay.noncestr = result.data.wx_order_body.noncestr;
                                weChatPay.timestamp = result.data.wx_order_body.timestamp;
                                weChatPay.appPackage = result.data.wx_order_body.appPackage;
                                weChatPay.sign = result.data.wx_order_body.sign;
                                PayTool payTool = new PayTool(ReChargeActivity.this);
                                payTool.wxPay(weChatPay);
                            }
                        } else {
                            dismissLoading();
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayEvent payEvent) {
        // Only WeChat and Alipay results trigger the query; other event types are ignored.
        if(PayEvent.WEIXIN.equals(payEvent.type)||PayEvent.ALIPAY.equals(payEvent.type)) {
            httpQueryOrder(orderNo);
        }
    }

    private void showConfirmDialog(String outtradeno) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("订单" + outtradeno + "\n请根据支付的情况点击下方按钮，请不要重复支付。")
                .setNegativeButton("未支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("支付成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showFildDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    private void httpQueryOrder(String orderNo) {
        loading("正在确认订单支付结果，请稍后");
        Subscription subscription = Api.getInstance().queryYQOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ShowUtils.toast("查询支付结果失败");
                    }

                    @Override
                    public void onNext(Result<Boolean> result) {
                        // The reply carries a Boolean. A successful reply with true means paid and
                        // leads to a balance refresh, and one with false shows the failure toast.
                        // An unsuccessful reply shows the server's stateDesc.
                        dismissLoading();
                        if (result.success) {
                            if (result.data) {
                                ShowUtils.toast("支付成功");
                                httpRefreshMoney();
                            } else {
                                ShowUtils.toast("支付失败");
                            }
                        } else {
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    // 充值结束后，实时更新用户的余额
    private void httpRefreshMoney() {
        // Writes the new balance to three places in order: GlobalConstants.money, the "money"
        // preference and the balance label. Failures and unsuccessful replies leave all three
        // unchanged.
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
                            GlobalConstants.money = result.data.money;
                            Prefs.get().writeDouble("money", result.data.money);
                            balance.setText(SpannedStringUtils.getBalance(GlobalConstants.money));
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep the destroyed
        // activity and keep delivering PayEvents to it.
        EventBus.getDefault().unregister(this);
    }
}

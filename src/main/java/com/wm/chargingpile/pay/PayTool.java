/*
 * Launches WeChat or Alipay payments from one activity. wxPay checks that WeChat is installed and
 * supports payment, then copies a WeChatPay order into a PayReq and sends it through the handle
 * built in the constructor. aliPay runs the blocking Alipay call off the main thread and reports
 * on the main thread: status 9000 posts a PayEvent on EventBus, anything else or an error shows a
 * toast.
 */
package com.wm.chargingpile.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wm.chargingpile.event.PayEvent;
import com.wm.chargingpile.pojo.WeChatPay;
import com.wm.chargingpile.util.ShowUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayTool {
	private IWXAPI api;
	private Activity mActivity;
	
	/**
	 * The activity is kept for aliPay's PayTask; the WeChat handle is created once here and reused
	 * by every wxPay call.
	 */
	public PayTool(Activity activity){
		mActivity = activity;
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
	}
	
	/**
	 * Each failed check shows a toast and returns before any request is built, so a null order is
	 * only reached once WeChat is usable.
	 */
	public void wxPay(WeChatPay orderInfo){
		if(!api.isWXAppInstalled()){
			ShowUtils.toast("本机上未安装微信");	
			return;
		}else{
			// minimum WeChat SDK level that supports payment
			boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
			if(!isPaySupported){
				ShowUtils.toast("微信版本不支持，请升级到最新版");
				return;
			}
			
			if(orderInfo == null){
				ShowUtils.toast("服务器错误");
				return;
			}
			
			// Order fields map one to one onto the request; an exception while building or sending
			// shows the server-error toast.
			try{
				PayReq request = new PayReq();
				request.appId = orderInfo.appid;
				request.partnerId = orderInfo.partnerid;
				request.prepayId= orderInfo.prepayid;
				request.nonceStr= orderInfo.noncestr;
				request.timeStamp= orderInfo.timestamp;
				request.packageValue = orderInfo.appPackage;
				request.sign= orderInfo.sign;
				api.sendReq(request);
			}catch(Exception e){
				ShowUtils.toast("服务器错误");
			}
		}
	}
	
	public void aliPay(String info){
		// A null or empty order string stops here with a toast.
		if(TextUtils.isEmpty(info)){
			ShowUtils.toast("服务器错误");
			return;
		}
		final PayTask depositPay = new PayTask(mActivity);
		
		Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
			@Override
			public void call(Subscriber<? super Map<String, String>> subscriber) {
				subscriber.onStart();
				try{
					// payV2 blocks until the Alipay flow returns, which is why the source is
					// subscribed on the io scheduler below.
					Map<String, String> result = depositPay.payV2(info, true);
					subscriber.onNext(result);
					subscriber.onCompleted();
				}catch (Exception e){
					subscriber.onError(e);
				}
			}
		})
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Map<String, String>>() {
					@Override
					public void onCompleted() {
					
					}
					
					@Override
					public void onError(Throwable e) {
						ShowUtils.toast("支付失败");
					}
					
					@Override
					public void onNext(Map<String, String> s) {
						PayResult payResult = new PayResult(s);
						/**
						 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
						 */
						String resultStatus = payResult.getResultStatus();
						// 判断resultStatus 为9000则代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) {
							EventBus.getDefault().post(new PayEvent(PayEvent.ALIPAY, payResult));
						} else {
							if(TextUtils.equals(resultStatus, "6001")){
								ShowUtils.toast("支付未完成，请重试");
							}else{
								ShowUtils.toast("支付未完成，请重试");
							}
						}
					}
				});
	}
}

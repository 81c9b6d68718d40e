package com.wm.chargingpile.api.service;

import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.mapmarker.ChargerStation;
import com.wm.chargingpile.model.AccountRechargeModel;
import com.wm.chargingpile.model.LoginModel;
import com.wm.chargingpile.pojo.ActivityRemind;
import com.wm.chargingpile.pojo.ApplicationInit;
import com.wm.chargingpile.pojo.AvatarList;
import com.wm.chargingpile.pojo.ChargerStationDetail;
import com.wm.chargingpile.pojo.ChargingAggregation;
import com.wm.chargingpile.pojo.ChargingBillInfo;
import com.wm.chargingpile.pojo.ChargingQueryInfo;
import com.wm.chargingpile.pojo.ChargingRecord;
import com.wm.chargingpile.pojo.ChargingStartInfo;
import com.wm.chargingpile.pojo.ChargingStationEvaluateInfo;
import com.wm.chargingpile.pojo.ChargingStationInfo;
import com.wm.chargingpile.pojo.ChargingStopInfo;
import com.wm.chargingpile.pojo.FeedTag;
import com.wm.chargingpile.pojo.GetOrderInfo;
import com.wm.chargingpile.pojo.OcrInfo;
import com.wm.chargingpile.pojo.OssSts;
import com.wm.chargingpile.pojo.RechargeRecord;
import com.wm.chargingpile.pojo.RegisterData;
import com.wm.chargingpile.pojo.StartChargingInfo;
import com.wm.chargingpile.pojo.StationCollect;
import com.wm.chargingpile.pojo.StationEvaluateTagInfo;
import com.wm.chargingpile.pojo.UserMoney;
import com.wm.chargingpile.pojo.VehicleBrand;
import com.wm.chargingpile.pojo.VersionUpdate;
import com.wm.chargingpile.pojo.WMUser;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * api接口
 */
public interface ApiService {
    /**
     * @查询公共配置信息接口
     * GET /v1/application/init
     */
    @GET("/v1/application/init")
    Observable<Result<ApplicationInit>> applicationInit(
            @Query("purpose") String purpose);

    /**
     * @获取短信验证码接口
     * POST /v1/sms/send
     * @param phone    手机号
     * @param type     操作类型（1注册 2找回密码 3修改密码）
     */
    @FormUrlEncoded
    @POST("/v1/sms/send")
    Observable<Result> smsSend(
            @Field("purpose") String purpose,
            @Field("phone") String phone,
            @Field("type") String type);

    /**
     * @校验短信验证码接口
     * POST /v1/sms/checkCode
     * @param phone    手机号
     * @param type     操作类型（1注册 2找回密码 3修改密码）
     * @param code     短信验证码
     */
    @FormUrlEncoded
    @POST("/v1/sms/checkCode")
    Observable<Result<Boolean>> checkCode(
            @Field("purpose") String purpose,
            @Field("type") String type,
            @Field("phone") String phone,
            @Field("code") String code);

    /**
     * @注册校验验证码接口
     * POST /v2/sms/checkCode
     * @param data      ticket票据
     * @param seq       流水号
     * @param sig       随机串
     * @param timeStamp 时间戳
     */
    @FormUrlEncoded
    @POST("/v2/sms/checkCode")
    Observable<Result<Boolean>> checkCodeV2(
            @Field("purpose") String purpose,
            @Field("data") String data,
            @Field("seq") String seq,
            @Field("sig") String sig,
            @Field("timeStamp") String timeStamp);

    /**
     * @获取短信验证码接口
     * POST /v2/sms/send
     * @param data      ticket票据
     * @param seq       流水号
     * @param sig       随机串
     * @param timeStamp 时间戳
     */
    @FormUrlEncoded
    @POST("/v2/sms/send")
    Observable<Result> smsSendV2(
            @Field("purpose") String purpose,
            @Field("data") String data,
            @Field("seq") String seq,
            @Field("sig") String sig,
            @Field("timeStamp") String timeStamp);

    /**
     * @会员注册接口
     * POST /v1/user/register
     * @param type     会员注册类型（1为用户名注册、2为手机号注册）
     * @param account  会员注册账号（用户名或手机号）
     * @param password 会员密码
     * @param captcha  验证码（手机号登录时必填）
     */
    @FormUrlEncoded
    @POST("/v1/user/register")
    Observable<Result<RegisterData>> register(
            @Field("purpose") String purpose,
            @Field("type") String type,
            @Field("account") String account,
            @Field("password") String password,
            @Field("captcha") String captcha);

    /**
     * @会员登录接口
     * POST /v1/user/login
     * @param account  会员注册账号（用户名或手机号）
     * @param password 会员密码
     */
    @FormUrlEncoded
    @POST("/v1/user/login")
    Observable<Result<LoginModel>> login(
            @Field("purpose") String purpose,
            @Field("account") String account,
            @Field("password") String password);

    /**
     * @会员修改用户信息接口
     * POST /v1/user/modify
     * @param avatar                    用户头像
     * @param nickname                  用户昵称
     * @param realname                  用户真实姓名
     * @param birthday                  用户生日（格式：yyyy-MM-dd HH:mm:ss）
     * @param gender                    用户性别（0为未设置、1为男士、2为女士）
     * @param vehicle_model             用户车型
     * @param vehicle_plate             用户车牌
     * @param vehicle_license_photo     行驶证图片
     * @param driving_license_photo     驾驶证图片
     */
    @FormUrlEncoded
    @POST("/v1/user/modify")
    Observable<Result> modifyUserInfo(
            @Field("purpose") String purpose,
            @Field("avatar") String avatar,
            @Field("nickname") String nickname,
            @Field("realname") String realname,
            @Field("birthday") String birthday,
            @Field("gender") String gender,
            @Field("vehicle_model") String vehicle_model,
            @Field("vehicle_plate") String vehicle_plate,
            @Field("vehicle_license_photo") String vehicle_license_photo,
            @Field("driving_license_photo") String driving_license_photo);

    /**
     * @会员修改密码接口
     * POST /v1/user/modifypassword
     * @param account  会员账号（用户名或手机号）
     * @param password 要修改的密码
     */
    @FormUrlEncoded
    @POST("/v1/user/modifypassword")
    Observable<Result> modifyPassword(
            @Field("purpose") String purpose,
            @Field("account") String account,
            @Field("password") String password);

    /**
     * @会员退出登录接口
     * POST /v1/user/logout
     */
    @FormUrlEncoded
    @POST("/v1/user/logout")
    Observable<Result> logout(
            @Field("purpose") String purpose);

    /**
     * @身份认证信息校验接口
     * POST /v1/ocr
     * @param type          识别类型（1为驾驶证、2为行驶证、3为身份证）
     * @param imageUrl      图片地址
     */
    @FormUrlEncoded
    @POST("/v1/ocr")
    Observable<Result<OcrInfo>> ocr(
            @Field("purpose") String purpose,
            @Field("type") String type,
            @Field("imageUrl") String imageUrl);

    /**
     * @根据会员id获取会员信息接口
     * GET /v1/user/info
     */
    @GET("/v1/user/info")
    Observable<Result<WMUser>> userInfo(
            @Query("purpose") String purpose);

    /**
     * @充电站列表查询接口
     * GET /v1/station/find
     * @param lat      当前位置纬度
     * @param lng      当前位置经度
     * @param page     页码
     * @param size     页面大小
     */
    @GET("/v1/station/find")
    Observable<Result<ArrayList<ChargerStation>>> chargerFind(
            @Query("purpose") String purpose,
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("page") String page,
            @Query("size") String size);

    /**
     * @查询充电站详情接口
     * GET /v1/station/detail
     * @param stationId     充电站id
     */
    @GET("/v1/station/detail")
    Observable<Result<ChargerStationDetail>> chargerDetail(
            @Query("purpose") String purpose,
            @Query("stationId") String stationId);

    /**
     * @查询有无未结束订单列表
     * GET /v1/charging/unfinished/bill
     */
    @GET("/v1/charging/unfinished/bill")
    Observable<Result<StartChargingInfo>> chargingUnfinishedBill(
            @Query("purpose") String purpose);

    /**
     * @订单列表接口
     * GET /v1/charging/order
     * @param mTime      筛选时间
     * @param size       页面大小
     * @param date       筛选日期
     */
    @GET("/v1/charging/order")
    Observable<Result<ArrayList<ChargingRecord>>> chargingOrder(
            @Query("purpose") String purpose,
            @Query("mTime") String mTime,
            @Query("size") String size,
            @Query("date") String date);

    /**
     * @充电接口
     * POST /v2/charging/apply
     * @param chargeId      充电标识（桩编号/枪编号/订单号）
     * @param type          充电标识类型（1为桩编号、2为枪编号、3为订单号）
     */
    @FormUrlEncoded
    @POST("/v2/charging/apply")
    Observable<Result<ChargingStationInfo>> chargingApply(
            @Field("purpose") String purpose,
            @Field("chargeId") String chargeId,
            @Field("type") String type);

    /**
     * @开始充电接口
     * POST /v1/charging/start
     * @param orderNo   充电订单号
     */
    @FormUrlEncoded
    @POST("/v1/charging/start")
    Observable<Result<ChargingStartInfo>> chargingStart(
            @Field("purpose") String purpose,
            @Field("orderNo") String orderNo);

    /**
     * @结束充电接口
     * POST /v2/charging/stop
     * @param orderNo   充电订单号
     */
    @FormUrlEncoded
    @POST("/v2/charging/stop")
    Observable<Result<ChargingStopInfo>> chargingStop(
            @Field("purpose") String purpose,
            @Field("orderNo") String orderNo);

    /**
     * @查询充电接口
     * GET /v1/charging/query
     * @param type      充电标识类型（1为桩编号、2为枪编号）
     * @param orderNo   充电订单号
     */
    @GET("/v1/charging/query")
    Observable<Result<ChargingQueryInfo>> chargingQuery(
            @Query("purpose") String purpose,
            @Query("type") String type,
            @Query("orderNo") String orderNo);

    /**
     * @账单接口
     * GET /v1/charging/bill
     * @param orderNo   充电订单号
     */
    @GET("/v1/charging/bill")
    Observable<Result<ChargingBillInfo>> chargingBill(
            @Query("purpose") String purpose,
            @Query("orderNo") String orderNo);

    /**
     * @支付接口
     * POST /v1/charging/pay
     * @param orderNo           充电订单号
     * @param paymentTerm       支付终端（1为微信小程序、2为微信公众号、3为支付宝）
     */
    @POST("/v1/charging/pay")
    Observable<Result<GetOrderInfo>> threePay(
            @Query("purpose") String purpose,
            @Query("token") String token,
            @Query("orderNo") String orderNo,
            @Query("paymentTerm") String paymentTerm);

    /**
     * @支付接口(账户余额支付)
     * POST /v1/charging/pay
     * @param orderNo           充电订单号
     * @param paymentTerm       支付终端（1为微信小程序、2为微信公众号、3为支付宝、4为账户余额支付）
     */
    @POST("/v1/charging/pay")
    Observable<Result> accountPay(
            @Query("purpose") String purpose,
            @Query("token") String token,
            @Query("orderNo") String orderNo,
            @Query("paymentTerm") String paymentTerm);

    /**
     * @充电运营商统计接口
     * GET /v1/charging/aggregation
     * @param adCode             所属城市编码
     * @param type               账单类型（1为按周统计、2为按月统计）
     */
    @GET("/v1/charging/aggregation")
    Observable<Result<ChargingAggregation>> chargingAggregation(
            @Query("purpose") String purpose,
            @Query("type") String type,
            @Query("adCode") String adCode);

    /**
     * @充值金额选择接口
     * GET /v1/depositPromotion/list
     */
    @GET("/v1/depositPromotion/list")
    Observable<Result<AccountRechargeModel>> depositPromotionList(
            @Query("purpose") String purpose);

    /**
     * @充值订单记录
     * GET /v1/depositPromotion/order
     * @param mTime      筛选时间
     * @param size       页面大小
     * @param date       筛选日期
     */
    @GET("/v1/depositPromotion/order")
    Observable<Result<ArrayList<RechargeRecord>>> depositPromotionOrder(
            @Query("purpose") String purpose,
            @Query("mTime") String mTime,
            @Query("size") String size,
            @Query("date") String date);

    /**
     * @账户余额统计接口
     * POST /v1/user/money
     */
    @FormUrlEncoded
    @POST("/v1/user/money")
    Observable<Result<UserMoney>> userMoney(
            @Field("purpose") String purpose);

    /**
     * @预充值接口
     * POST /v2/deposit/pay
     * @param paymentTerm       支付终端（1为微信小程序、2为微信公众号、3为支付宝）
     * @param dpCode            充值规则号
     * @param rId               优惠券id（0或不填写则为未使用）
     */
    @FormUrlEncoded
    @POST("/v2/deposit/pay")
    Observable<Result<GetOrderInfo>> depositPay(
            @Field("purpose") String purpose,
            @Field("paymentTerm") String paymentTerm,
            @Field("dpCode") String dpCode,
            @Field("rId") String rId);

    /**
     * @修改账户密码接口
     * POST /v1/user/forgotpassword
     * @param type              验证类型（1为安全问题、2为绑定手机、3为绑定邮箱）
     * @param account           账号（用户名/手机号/邮箱）
     * @param password          新密码
     * @param captcha           验证码
     */
    @FormUrlEncoded
    @POST("/v1/user/forgotpassword")
    Observable<Result> forgotPassword(
            @Field("purpose") String purpose,
            @Field("type") String type,
            @Field("account") String account,
            @Field("password") String password,
            @Field("captcha") String captcha);

    /**
     * @意见反馈标签接口
     * GET /v1/user/feedtaglist
     */
    @GET("/v1/user/feedtaglist")
    Observable<Result<ArrayList<FeedTag>>> feedTagList(
            @Query("purpose") String purpose);

    /**
     * @问题反馈接口
     * POST /v1/feedback/saveOrUpdate
     * @param token
     * @param orderNo           充电订单号（可以不填）
     * @param tagCode           问题标签code（可以不填）
     * @param tagName           问题标签名称（可以不填）
     * @param content           问题描述
     * @param feedbackPhoto     问题图片（多个用逗号隔开）（可以不填）
     */
    @POST("/v1/feedback/saveOrUpdate")
    Observable<Result<Boolean>> feedbackSaveOrUpdate(
            @Query("purpose") String purpose,
            @Query("token") String token,
            @Query("orderNo") String orderNo,
            @Query("tagCode") String tagCode,
            @Query("tagName") String tagName,
            @Query("content") String content,
            @Query("feedbackPhoto") String feedbackPhoto);

    /**
     * @同步充电订单充值状态接口
     * GET /v1/pay/queryOrder
     * @param orderNo         生成的平台订单号
     * @param paymentTerm     支付终端（1为微信小程序、2为微信公众号、3为支付宝）
     */
    @GET("/v1/pay/queryOrder")
    Observable<Result<Boolean>> queryOrder(
            @Query("purpose") String purpose,
            @Query("orderNo") String orderNo,
            @Query("paymentTerm") String paymentTerm);

    /**
     * @查询会员通知信息数量接口
     * GET /v1/activity/remind
     */
    @GET("/v1/activity/remind")
    Observable<Result<ActivityRemind>> activityRemind(
            @Query("purpose") String purpose);

    /**
     * @下载车辆品牌列表接口
     * GET /v1/vehicle/list
     */
    @GET("/v1/vehicle/list")
    Observable<Result<HashMap<String, ArrayList<VehicleBrand>>>> vehicleList(
            @Query("purpose") String purpose);

    /**
     * @获取oss sts令牌接口
     * GET /v1/oss/sts
     */
    @GET("/v1/oss/sts")
    Observable<Result<OssSts>> ossSts(
            @Query("purpose") String purpose);

    /**
     * @头像系统列表
     * GET /v1/user/avtarlist
     */
    @GET("/v1/user/avtarlist")
    Observable<Result<AvatarList>> avtarList(
            @Query("purpose") String purpose);

    /**
     * @充电站收藏接口
     * POST /v1/station/collect
     * @param stationId             充电站id
     * @param type                  操作类型（1为收藏、0为取消收藏）
     */
    @FormUrlEncoded
    @POST("/v1/station/collect")
    Observable<Result<Boolean>> stationCollect(
            @Field("purpose") String purpose,
            @Field("stationId") String stationId,
            @Field("type") String type);

    /**
     * @充电站收藏列表接口
     * POST /v1/chargingStation/collect/list
     * @param stationType                  搜索类型(1为直流 2为交流)
     * @param operatorId                   运营商id
     * @param page                         页码
     * @param size                         页面大小
     */
    @FormUrlEncoded
    @POST("/v1/chargingStation/collect/list")
    Observable<Result<ArrayList<StationCollect>>> stationCollectList(
            @Field("purpose") String purpose,
            @Field("stationType") int stationType,
            @Field("operatorId") String operatorId,
            @Field("page") int page,
            @Field("size") int size);

    /**
     * @充电站评价接口
     * POST /v1/chargingStationEvaluate/add
     * @param stationId                充电站id
     * @param tagCode                  选中标签code（可以不传）
     * @param tagName                  选中标签name（可以不传）
     * @param orderNo                  充电订单编号
     * @param isSatisfy                是否满意（1为有点不满意 2为特别满意）
     */
    @FormUrlEncoded
    @POST("/v1/chargingStationEvaluate/add")
    Observable<Result> stationEvaluateAdd(
            @Field("purpose") String purpose,
            @Field("stationId") String stationId,
            @Field("tagCode") String tagCode,
            @Field("tagName") String tagName,
            @Field("orderNo") String orderNo,
            @Field("isSatisfy") int isSatisfy);

    /**
     * @充电站评价标签接口
     * GET /v1/evaluateTag/list
     * @param stationId                充电站id
     */
    @GET("/v1/evaluateTag/list")
    Observable<Result<StationEvaluateTagInfo>> stationEvaluateTag(
            @Query("purpose") String purpose,
            @Query("stationId") String stationId);

    /**
     * @充电站评价列表
     * GET /v1/chargingStationEvaluate/list
     * @param stationId                充电站id
     * @param page                     分页页码
     * @param size                     页面大小
     */
    @GET("/v1/chargingStationEvaluate/list")
    Observable<Result<ArrayList<ChargingStationEvaluateInfo>>> stationEvaluateList(
            @Query("purpose") String purpose,
            @Query("page") int page,
            @Query("size") int size,
            @Query("stationId") String stationId);

    /**
     * @意见&功能建议接口
     * POST /v1/suggestion/saveOrUpdate
     * @param tagCode                意见标签code（可以不传）
     * @param tagName                意见标签name（可以不传）
     * @param title                  意见标题
     * @param content                意见详情
     */
    @FormUrlEncoded
    @POST("/v1/suggestion/saveOrUpdate")
    Observable<Result> suggestion(
            @Field("purpose") String purpose,
            @Field("tagCode") String tagCode,
            @Field("tagName") String tagName,
            @Field("title") String title,
            @Field("content") String content);

    /**
     * @查询版本信息接口
     * GET /v1/version/all
     */
    @GET("/v1/version/all")
    Observable<Result<VersionUpdate>> versionUpdate(@Query("purpose") String purpose,
                                                    @Query("versionCode") int versionCode);
}

/*
 * Exposes each server operation as a method that returns an rx Observable of Result, produced by
 * the inherited apiService and held in one shared instance. Every method passes an operation name
 * string first, then its own arguments. Some calls reorder these arguments or add fixed values, a
 * millisecond timestamp or the current GlobalConstants.token. No method subscribes to, caches or
 * changes the returned Observable, so callers subscribe and check the Result themselves. The base
 * URL is read from GlobalConstants only when getInstance first builds the instance, so it needs to
 * be ready before that first call.
 */
package com.wm.chargingpile.api;

import com.wm.chargingpile.api.base.BaseApi;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.api.service.ApiService;
import com.wm.chargingpile.config.GlobalConstants;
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

import rx.Observable;

public class Api extends BaseApi<ApiService> {

    //私有的懒汉单例写法
    private static Api INSTANCE;

    /**
     * Private, so instances come only through getInstance. The base URL is read from
     * GlobalConstants here, once, and handed to BaseApi together with the ApiService interface.
     */
    private Api() {
        super(GlobalConstants.getBaseHttpUrl(), ApiService.class);
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call, so
     * all callers share one apiService.
     */
    public static Api getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Api();
        }

        return INSTANCE;
    }

    /**
     * 应用初始化
     */
    public Observable<Result<ApplicationInit>> applicationInit() {
        // Sends only the operation name "applicationInit"; there are no caller arguments.
        return apiService.applicationInit("applicationInit");
    }

    /**
     * 应用更新
     *
     * @param versionCode 当前版本
     */
    public Observable<Result<VersionUpdate>> versionUpdate(int versionCode) {
        // versionCode goes out as an int, unlike most values in this class, which are strings.
        return apiService.versionUpdate("versionUpdate", versionCode);
    }

    /**
     * 发送验证码
     *
     * @param tell 手机号码
     * @param type 验证码类型
     */
    public Observable<Result> smsSend(String tell, String type) {
        // Sends the phone number and the code type as separate fields, whereas smsSendV2 takes
        // data, seq and sig instead.
        return apiService.smsSend("smsSend", tell, type);
    }

    /**
     * 发送验证码
     */
    public Observable<Result> smsSendV2(String data, String seq, String sig) {
        // Appends System.currentTimeMillis() as a decimal string, taken fresh on each call, so
        // calls made at different moments send different timestamps even with the same data, seq
        // and sig.
        return apiService.smsSendV2("smsSendV2", data, seq, sig, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 验证验证码
     *
     * @param _tell 手机号码
     * @param _code 验证码
     * @param _type 验证码类型
     */
    public Observable<Result<Boolean>> checkCode(String _tell, String _code, String _type) {
        // The operation name is "smsCheck", not the method name. The type is sent before the phone
        // number and code, unlike this method's parameter order, where callers pass tell, code,
        // type.
        return apiService.checkCode("smsCheck", _type, _tell, _code);
    }

    /**
     * 验证验证码
     */
    public Observable<Result<Boolean>> checkCodeV2(String data, String seq, String sig) {
        // Adds the same call-time millisecond timestamp as smsSendV2, after data, seq and sig.
        return apiService.checkCodeV2("smsCheckV2", data, seq, sig, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     */
    public Observable<Result<LoginModel>> login(String userName, String password) {
        // User name and password are forwarded unchanged; nothing in this class stores the
        // returned LoginModel.
        return apiService.login("login", userName, password);
    }

    /**
     * 退出
     */
    public Observable<Result> logout() {
        return apiService.logout("logout");
    }

    /**
     * 注册
     *
     * @param user_name    用户名
     * @param user_pwd     密码
     * @param user_captcha 验证码
     */
    public Observable<Result<RegisterData>> register(String user_name,
                                                     String user_pwd,
                                                     String user_captcha) {
        // A fixed "1" is sent ahead of the user fields; forgotPassword sends "2" in the same
        // position, followed by the same three fields.
        return apiService.register("register",
                "1",
                user_name,
                user_pwd,
                user_captcha);
    }

    /**
     * 忘记密码
     *
     * @param user_name    用户名
     * @param user_pwd     密码
     * @param user_captcha 验证码
     */
    public Observable<Result> forgotPassword(String user_name,
                                             String user_pwd,
                                             String user_captcha) {
        return apiService.forgotPassword("forgotPassword",
                "2",
                user_name,
                user_pwd,
                user_captcha);
    }

    /**
     * 修改密码
     *
     * @param account  账号
     * @param password 密码
     */
    public Observable<Result> modifyPassword(String account,
                                             String password) {
        // Sends only the account and the password, with no verification code, unlike register and
        // forgotPassword.
        return apiService.modifyPassword("modifyPassword",
                account,
                password);
    }

    /**
     * 获取用户信息
     */
    public Observable<Result<WMUser>> userInfo() {
        return apiService.userInfo("userInfo");
    }

    /**
     * 余额与提现明细
     */
    public Observable<Result<UserMoney>> userMoney() {
        return apiService.userMoney("userMoney");
    }

    /**
     * 修改用户信息
     */
    public Observable<Result> modifyUserInfo(String avatar,
                                             String nickname,
                                             String realname,
                                             String birthday,
                                             String gender,
                                             String vehicle_model,
                                             String vehicle_plate,
                                             String vehicle_license_photo,
                                             String driving_license_photo) {
        // Forwards all nine values in this fixed order on every call, so a caller changing one
        // field must still pass a value, possibly null, for each of the others.
        return apiService.modifyUserInfo("modifyUserInfo",
                avatar,
                nickname,
                realname,
                birthday,
                gender,
                vehicle_model,
                vehicle_plate,
                vehicle_license_photo,
                driving_license_photo);
    }

    /**
     * oss的security_token信息
     */
    public Observable<Result<OssSts>> ossSts() {
        return apiService.ossSts("ossSts");
    }

    /**
     * ocr识别
     */
    public Observable<Result<OcrInfo>> ocr(String type,
                                           String imgUrl) {
        // type and imgUrl are forwarded as given; this method neither uploads nor reads the image.
        return apiService.ocr("ocr",
                type,
                imgUrl);
    }

    /**
     * 车型列表获取
     */
    public Observable<Result<HashMap<String, ArrayList<VehicleBrand>>>> vehicleList() {
        return apiService.vehicleList("vehicleList");
    }

    /**
     * 意见反馈标签列表获取
     */
    public Observable<Result<ArrayList<FeedTag>>> feedTagList() {
        return apiService.feedTagList("feedTagList");
    }

    /**
     * 头像接口
     */
    public Observable<Result<AvatarList>> avtarList() {
        // The method name is spelled avtarList, but the operation name it sends is "avatarList".
        return apiService.avtarList("avatarList");
    }

    /**
     * 意见反馈
     */
    public Observable<Result> suggestion(String _tag_code,
                                         String _tag_name,
                                         String _title,
                                         String _content) {
        // Sends the tag code and name with a title and content under the operation "suggestion".
        // feedBack below uses a different operation and also sends the token, an order code and a
        // photo.
        return apiService.suggestion("suggestion",
                _tag_code,
                _tag_name,
                _title,
                _content);
    }

    /**
     * 押金优惠
     */
    public Observable<Result<AccountRechargeModel>> depositPromotionList() {
        return apiService.depositPromotionList("depositPromotionList");
    }

    /**
     * 地图页所有充电站数据接口
     */
    public Observable<Result<ArrayList<ChargerStation>>> chargerFind(String lat,
                                                                     String lon) {
        // Latitude and longitude go out as strings, followed by the fixed values "1" and "100" on
        // every call, which callers of this method cannot change.
        return apiService.chargerFind("chargerFind",
                lat,
                lon,
                "1",
                "100");
    }

    /**
     * 充电站详情接口
     */
    public Observable<Result<ChargerStationDetail>> chargerDetail(String station_id) {
        return apiService.chargerDetail("chargerDetail",
                station_id);
    }

    /**
     * 在线支付
     */
    public Observable<Result<GetOrderInfo>> depositPay(String payment_term,
                                                       String promotion_code,
                                                       String recharge_id) {
        // Payment term, promotion code and recharge id are forwarded in that order; threePay also
        // yields a GetOrderInfo.
        return apiService.depositPay("depositPay",
                payment_term,
                promotion_code,
                recharge_id);
    }

    /**
     * 充电订单列表
     */
    public Observable<Result<ArrayList<ChargingRecord>>> chargingOrder(String m_time,
                                                                       String size,
                                                                       String date) {
        // Three strings are forwarded in the order m_time, size, date. depositPromotionOrder below
        // has the same shape and differs only in its operation name and element type.
        return apiService.chargingOrder("chargingOrder",
                m_time,
                size,
                date);
    }

    /**
     * 充值记录列表
     */
    public Observable<Result<ArrayList<RechargeRecord>>> depositPromotionOrder(String m_time,
                                                                               String size,
                                                                               String date) {
        return apiService.depositPromotionOrder("depositPromotionOrder",
                m_time,
                size,
                date);
    }

    /**
     * 活动提醒
     */
    public Observable<Result<ActivityRemind>> activityRemind() {
        return apiService.activityRemind("activityRemind");
    }

    /**
     * 订单状态查询
     */
    public Observable<Result<Boolean>> queryOrder(String order_code,
                                                  String pay_type) {
        // Both values are forwarded as given; queryYQOrder reuses this same ApiService method and
        // operation.
        return apiService.queryOrder("queryOrder",
                order_code,
                pay_type);
    }

    /**
     * Same as queryOrder, with pay_type fixed to "2".
     */
    public Observable<Result<Boolean>> queryYQOrder(String order_code) {
        return apiService.queryOrder("queryOrder",
                order_code,
                "2");
    }

    /**
     * 收藏站点
     */
    public Observable<Result<Boolean>> stationCollect(String station_id,
                                                      String type) {
        return apiService.stationCollect("stationCollect",
                station_id,
                type);
    }

    /**
     * 收藏充电站列表
     */
    public Observable<Result<ArrayList<StationCollect>>> stationCollectList(int station_type,
                                                                            String operator_id,
                                                                            int page,
                                                                            int size) {
        // Takes int page and size, as stationEvaluateList does, rather than the string size used
        // by the order lists.
        return apiService.stationCollectList("stationCollectList", station_type, operator_id, page, size);
    }

    /**
     * 充电申请接口
     */
    public Observable<Result<ChargingStationInfo>> chargingApply(String charge_id,
                                                                 String type) {
        // Keyed by charge_id and type. The start, stop and bill calls below take only an
        // order_code, and chargingQuery takes a type and an order_code.
        return apiService.chargingApply("chargingApply",
                charge_id,
                type);
    }

    /**
     * 开始充电
     */
    public Observable<Result<ChargingStartInfo>> chargingStart(String order_code) {
        return apiService.chargingStart("chargingStart",
                order_code);
    }

    /**
     * 结束充电
     */
    public Observable<Result<ChargingStopInfo>> chargingStop(String order_code) {
        return apiService.chargingStop("chargingStop",
                order_code);
    }

    /**
     * 充电查询接口
     */
    public Observable<Result<ChargingQueryInfo>> chargingQuery(String type,
                                                               String order_code) {
        return apiService.chargingQuery("chargingQuery",
                type,
                order_code);
    }

    /**
     * 充电账单接口
     */
    public Observable<Result<ChargingBillInfo>> chargingBill(String order_code) {
        return apiService.chargingBill("chargingBill",
                order_code);
    }

    /**
     * 开始充电 未完成的账单
     */
    public Observable<Result<StartChargingInfo>> chargingUnfinishedBill() {
        // Takes no arguments; only the operation name is sent.
        return apiService.chargingUnfinishedBill("chargingUnfinishedBill");
    }

    /**
     * 当前城市充电站聚合信息
     */
    public Observable<Result<ChargingAggregation>> chargingAggregation(String type,
                                                                       String ad_code) {
        return apiService.chargingAggregation("chargingAggregation",
                type,
                ad_code);
    }

    /**
     * 获取评论标签
     */
    public Observable<Result<StationEvaluateTagInfo>> stationEvaluateTag(String station_id) {
        // The three evaluation operations use all-lowercase names such as "stationevaluatetag",
        // unlike the camel-case names used elsewhere.
        return apiService.stationEvaluateTag("stationevaluatetag", station_id);
    }

    /**
     * 提交评论
     */
    public Observable<Result> stationEvaluateAdd(String station_id,
                                                 String tag_code,
                                                 String tag_name,
                                                 String order_code,
                                                 int is_satisfy) {
        // is_satisfy is an int forwarded as given alongside the string fields; no range is checked
        // here.
        return apiService.stationEvaluateAdd("stationevaluateadd",
                station_id,
                tag_code,
                tag_name,
                order_code,
                is_satisfy);
    }

    /**
     * 评论列表详情
     */
    public Observable<Result<ArrayList<ChargingStationEvaluateInfo>>> stationEvaluateList(int page,
                                                                                          int size,
                                                                                          String station_id) {
        // page and size come before station_id here, the reverse of stationCollectList, where they
        // come last.
        return apiService.stationEvaluateList("stationevaluatelist",
                page,
                size,
                station_id);
    }

    /**
     * 账户支付：订单id+支付方式
     */
    public Observable<Result> accountPay(String order_code,
                                         String payment_term) {
        // Reads GlobalConstants.token at call time and sends it right after the operation name.
        // accountPay, threePay and feedBack are the only methods here that add the token
        // explicitly.
        return apiService.accountPay("accountPay",
                GlobalConstants.token,
                order_code,
                payment_term);
    }

    /**
     * 第三方  支付：订单id+支付
     */
    public Observable<Result<GetOrderInfo>> threePay(String pay_code,
                                                     String payment_term) {
        // Sends the token the same way as accountPay, followed by pay_code and payment_term.
        return apiService.threePay("threePay",
                GlobalConstants.token,
                pay_code,
                payment_term);
    }

    /**
     * 意见反馈
     */
    public Observable<Result<Boolean>> feedBack(String order_code,
                                                String tag_code,
                                                String tag_name,
                                                String content,
                                                String feedback_photo) {
        // Maps to feedbackSaveOrUpdate with the operation name "appFeedBack", not to the
        // suggestion operation. It sends the token, order code, tag code, tag name, content and
        // photo in that order.
        return apiService.feedbackSaveOrUpdate("appFeedBack", GlobalConstants.token, order_code, tag_code, tag_name, content, feedback_photo);
    }


}

/*
 * Lets a user report a problem. It shows the order and device numbers passed in the intent, a row
 * of selectable problem tags, and a picker for up to two photos. Tags come from JSON saved in
 * prefs, or from a fixed list when none is saved. On commit a tag must be chosen; picked photos
 * are uploaded to OSS with temporary credentials first, and their URLs are joined into the report
 * sent by the feedBack API. currentPos links the tag views, the tag list and the request.
 */
package com.wm.chargingpile.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wefika.flowlayout.FlowLayout;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.AppFeedBackTag;
import com.wm.chargingpile.pojo.OssSts;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.widget.CallConfirmDialog;
import com.wm.chargingpile.util.AliyunOSS;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.LogUtils;
import com.wm.chargingpile.util.OSSTools;
import com.wm.chargingpile.util.Prefs;
import com.wm.chargingpile.util.ShowUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.widget.MultiPickResultView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * app反馈界面
 */
public class AppFeedBackActivity extends TitleBarActivity {

    /**
     * Holds only the tag TextViews added by addItem, in order, so child index i is the tag with
     * position i.
     */
    @BindView(R.id.layout2_flowlayout)             //flowlayout
            FlowLayout mFlowLayout;


    @BindView(R.id.app_feed_back_recycler_view)
    MultiPickResultView multiPickResultView;

    @BindView(R.id.layout1)               //顶部布局，包含订单号设备号
            RelativeLayout mTopLayout;

    @BindView(R.id.layout1_tv1)
    TextView mOrderNoTv;

    @BindView(R.id.layout1_tv2)
    TextView mDeviceNoTv;

    @BindView(R.id.app_feed_back_pic_tv)
    TextView mPicTv;

    /**
     * Request code for the camera permission prompt, matched again in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST_CODE = 1;

    /**
     * Position of the chosen tag, -1 until one is tapped. It indexes both mFlowLayout's children
     * and feedbackTagList.
     */
    private int currentPos = -1;
    private String orderNo;
    private String deviceNo;
    /**
     * The tags read from prefs, in the order they were added; null when the fixed defaults are
     * shown (those have no code).
     */
    private List<AppFeedBackTag> feedbackTagList;


    @Override
    protected int provideLayout() {
        return R.layout.activity_app_feedback;
    }

    @Override
    protected boolean showOptionRight() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        // initData must run before initView, which reads orderNo and deviceNo to decide what the
        // top block shows.
        initData();
        initView();
        checkCameraPermission();

    }

    private void initTitle() {
        setTitle(getString(R.string.title_app_feedback));
        // Puts the service icon on the right option, which is shown because showOptionRight
        // returns true.
        optionRight.setImageResource(R.drawable.service);

    }

    private void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        deviceNo = getIntent().getStringExtra("deviceNo");
        Log.e("devuser", "orderNo -->" + orderNo);

    }

    private void initView() {

        // The whole top block is hidden when both numbers are missing or empty; otherwise each
        // line appears only for a non-empty value.
        if (TextUtils.isEmpty(orderNo) && TextUtils.isEmpty(deviceNo)) {
            mTopLayout.setVisibility(View.GONE);
        } else {

            if (!TextUtils.isEmpty(orderNo)) {
                mOrderNoTv.setText(String.format("订单号：%s", orderNo));
                mOrderNoTv.setVisibility(View.VISIBLE);
            } else {
                mOrderNoTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(deviceNo)) {
                mDeviceNoTv.setText(String.format("充电设备号：%s", deviceNo));
                mDeviceNoTv.setVisibility(View.VISIBLE);
            } else {
                mDeviceNoTv.setVisibility(View.GONE);
            }

            mTopLayout.setVisibility(View.VISIBLE);
        }


       String feedbackTagListJson = Prefs.get().read("feedbackTagList");

        LogUtils.e("GlobalConstants.feedbackTagList -->" + feedbackTagListJson);

        if (!TextUtils.isEmpty(feedbackTagListJson)) {
            // The TypeToken keeps the element type, so Gson builds AppFeedBackTag objects rather
            // than untyped maps.
            Type listType = new TypeToken<ArrayList<AppFeedBackTag>>() {
            }.getType();
            Gson gson = new Gson();

            feedbackTagList = gson.fromJson(feedbackTagListJson, listType);

            // Passing the list index as pos keeps the view index, the list index and currentPos in
            // step.
            for (int i = 0; i < feedbackTagList.size(); i++) {
                addItem(feedbackTagList.get(i).name, i);
            }
        } else {
            // With no saved list, these six fixed tags are shown and feedbackTagList stays null,
            // so getTagCode yields null.
            addItem("充电慢", 0);
            addItem("充电桩损坏", 1);
            addItem("无法结束充电", 2);
            addItem("充电桩不工作", 3);
            addItem("充电桩损坏", 4);
            addItem("其它", 5);
        }

        // 选择模式，最多 2 张照片
        multiPickResultView.init(this, MultiPickResultView.ACTION_SELECT, 2, null);
    }


    /**
     * Builds one tag chip with wrap-content width, 30dp height, a 14dp right margin and 6dp top
     * and bottom margins, and appends it to the flow layout. Tapping it records pos as the choice
     * and restyles all chips. pos must equal the index the chip gets in the layout, since later
     * lookups use it as a child index.
     */
    public void addItem(String text, int pos) {

        TextView mTextView = new TextView(this);
        mTextView.setTextColor(Color.parseColor("#666666"));
        mTextView.setBackgroundResource(R.drawable.app_feed_tv_bg);
        mTextView.setTextSize(15);
        mTextView.setGravity(Gravity.CENTER);

        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, Dimensions.dip2px(this, 30));
        layoutParams.rightMargin = Dimensions.dip2px(this, 14);
        layoutParams.topMargin = Dimensions.dip2px(this, 6);
        layoutParams.bottomMargin = Dimensions.dip2px(this, 6);

        mTextView.setText(text);
        mTextView.setLayoutParams(layoutParams);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = pos;
                clickmFlowLayoutView(pos);
            }
        });

        mFlowLayout.addView(mTextView);

    }

    /**
     * Restyles every child: the one at pos gets black text and the selected background, and all
     * others get the grey default, so only one chip looks chosen.
     */
    private void clickmFlowLayoutView(int pos) {
        Log.e("devuser", "pos -->" + pos);
        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {

            TextView itemView = (TextView) mFlowLayout.getChildAt(i);

            if (i == pos) {
                itemView.setTextColor(Color.parseColor("#000000"));
                itemView.setBackgroundResource(R.drawable.app_feed_tv_bg_selected);
            } else {
                itemView.setTextColor(Color.parseColor("#666666"));
                itemView.setBackgroundResource(R.drawable.app_feed_tv_bg);
            }
        }
    }


    @OnClick({R.id.app_feed_back_commit_btn, R.id.option_right_iv})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.app_feed_back_commit_btn:

                commitInformation();

                break;
            case R.id.option_right_iv:
                // Opens a confirm dialog for calling the service number from GlobalConstants.
                new CallConfirmDialog(this, GlobalConstants.servicePhone).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker handles its own result first; the label then shows the new count, e.g. one
        // photo gives "上传照片(1/2)".
        multiPickResultView.onActivityResult(requestCode, resultCode, data);
        mPicTv.setText(String.format("上传照片(%d/2)", multiPickResultView.getPhotos().size()));

    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return false;
        }
        return true;
    }

    private void checkCameraPermission() {
        // Below Android 6.0 permissions are granted at install. The runtime request is therefore
        // made only on API 23 and up, and only while camera access is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.CAMERA,}, CAMERA_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            default:
                break;
        }
    }

    private void commitInformation() {

        // Nothing is sent until a tag is chosen; the toast asks the user to pick a problem type.
        if (currentPos == -1) {
            ShowUtils.toast("请选择问题类型");
        } else {
            httpUpLoadPic();
        }

    }

    /**
     * Fetches STS credentials, then uploads each path in feedbackPhoto and sends the report with
     * the resulting URLs. The loading indicator shown here is dismissed on any failure; on success
     * feedBack takes over the indicator.
     */
    private void upLoadPic(String[] feedbackPhoto) {


        loading();
        Subscription subscription = Api.getInstance().ossSts()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<OssSts>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                        ShowUtils.toast("图片上传失败");
                    }
                    @Override
                    public void onNext(Result<OssSts> ossStsResult) {
                        if (ossStsResult.success) {
                            // The upload client is built from the temporary access key, secret and
                            // token returned by the server.
                            AliyunOSS aliyunOSS = new AliyunOSS.Builder()
                                    .setAkSkToken(ossStsResult.data.accessKeyId,
                                            ossStsResult.data.accessKeySecret, ossStsResult.data.token).build();

                            List<Observable<String>> uploads = new ArrayList<>();
                            for (int i = 0; i < feedbackPhoto.length; i++) {
                                LogUtils.e("feedbackPhoto[i] -->"+feedbackPhoto[i]);
                                // One observable per photo, in the picked order, each with its own
                                // object key from OSSTools.
                                uploads.add(aliyunOSS.uploadImage("evcos", OSSTools.getObjectKey("feedback"),  feedbackPhoto[i]));
                            }
                            // The photos go up one after another; their URLs are sent with the
                            // report once all are stored.
                            addSubscription(Observable.concat(uploads).toList()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<List<String>>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        // Any single failed upload ends up here, so a partial set
                                        // of photos is never reported.
                                        @Override
                                        public void onError(Throwable throwable) {
                                            dismissLoading();
                                            ShowUtils.toast("图片上传失败");
                                        }

                                        @Override
                                        public void onNext(List<String> urls) {
                                            // The URLs arrive in the same order as the photos,
                                            // because concat keeps the order of its sources.
                                            feedBack(orderNo, getTagCode(), deviceNo, getTagName(), urls.toArray(new String[urls.size()]));
                                        }
                                    }));


                        } else {
                            // The credential request was refused: the server's reason is shown and
                            // nothing is uploaded.
                            dismissLoading();
                            ShowUtils.toast(ossStsResult.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Sends the report with the order id, tag code, tag name and the object keys joined by commas;
     * e.g. keys a and b become "a,b", and an empty array becomes an empty string. On success it
     * toasts and closes the screen; on a refused result it shows stateDesc and stays open.
     */
    private void feedBack(String orderId, String type, String vinCode, String msg, String[] objectKey) {
        loading();
        // The screen has no text field, so the chosen tag's name is also the report's content.
        Subscription subscription = Api.getInstance().feedBack(orderId, type, msg, msg, TextUtils.join(",", objectKey))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Boolean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                        ShowUtils.toast("提交失败");
                    }

                    @Override
                    public void onNext(Result<Boolean> result) {
                        dismissLoading();
                        if (result.success) {
                            ShowUtils.toast("提交成功");
                            finish();
                        } else {
                            ShowUtils.toast(result.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void httpUpLoadPic() {
        // Picked photos are uploaded first and the report follows; without photos it goes at once.
        ArrayList<String> photos = multiPickResultView.getPhotos();
        if (photos.size() > 0) {
            upLoadPic(photos.toArray(new String[photos.size()]));
        } else {
            feedBack(orderNo, getTagCode(), deviceNo, getTagName(), new String[0]);
        }
    }

    // The default tags have no code.
    private String getTagCode() {
        // Reached only after commitInformation has checked currentPos, so the index here is never
        // -1; with a saved list it returns that tag's code.
        return feedbackTagList == null ? null : feedbackTagList.get(currentPos).code;
    }

    private String getTagName() {
        // The name is read back from the tag's chip, which works for both saved and default tags.
        return ((TextView) mFlowLayout.getChildAt(currentPos)).getText().toString();
    }

}

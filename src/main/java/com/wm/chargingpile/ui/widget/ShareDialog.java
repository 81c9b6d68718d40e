/*
 * Shows a bottom-anchored share sheet with WeChat, WeChat moments, Sina, copy-link and cancel
 * buttons. Each share button hands the same download URL, title, image URL and description to
 * ShareUtils with a different platform key. Copy-link places the download URL on the clipboard,
 * and cancel only closes the sheet. Every handled button dismisses the dialog after its action.
 */
package com.wm.chargingpile.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.config.H5Urls;
import com.wm.chargingpile.util.Androids;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.ShareUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private TextView shareWeChat;
    private TextView shareWxCircle;
    private TextView shareSina;
    private TextView shareCopyUrl;
    private TextView actionCancelShare;
    private Activity activity;


    public ShareDialog(@NonNull Activity activity) {
        super(activity, R.style.normalDialogStyle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is the screen width minus dip2px(30), e.g. 1080 - 90 = 990 pixels if
            // dip2px(30) returns 90. The gravity pins the sheet to the bottom edge, centred
            // horizontally.
            lp.width = GlobalConstants.screenWidth - Dimensions.dip2px(30);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            dialogWindow.setAttributes(lp);
        }
        shareWeChat = findViewById(R.id.share_wechat);
        shareWxCircle = findViewById(R.id.share_wxcircle);
        shareSina = findViewById(R.id.share_sina);
        shareCopyUrl = findViewById(R.id.share_copyurl);
        actionCancelShare = findViewById(R.id.action_cancel_share);
        shareWeChat.setOnClickListener(this);
        shareWxCircle.setOnClickListener(this);
        shareSina.setOnClickListener(this);
        shareCopyUrl.setOnClickListener(this);
        actionCancelShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case ends in dismiss() after starting its action, so the share request or
        // clipboard copy is issued before the sheet closes.
        switch (v.getId()) {
            case R.id.action_cancel_share:
                dismiss();
                break;
            case R.id.share_copyurl:
                // The clipboard receives H5Urls.APP_DOWNLOAD; the third argument is the message
                // Androids.copyToClipBoard is given alongside it.
                Androids.copyToClipBoard(getContext(), H5Urls.APP_DOWNLOAD, "链接已复制到剪切板");
                dismiss();
                break;
            case R.id.share_sina:
                // Only the platform key ("sina", "weixin", "weixin_circle") differs between the
                // three share cases. The URL, title, image and description arguments are
                // identical.
                ShareUtils.getInstance().shareUrl(activity, "sina", H5Urls.APP_DOWNLOAD, "星桩", H5Urls.WM_IMAGE, "星桩App下载");
                dismiss();
                break;
            case R.id.share_wechat:
                ShareUtils.getInstance().shareUrl(activity, "weixin", H5Urls.APP_DOWNLOAD, "星桩", H5Urls.WM_IMAGE, "星桩App下载");
                dismiss();
                break;
            case R.id.share_wxcircle:
                ShareUtils.getInstance().shareUrl(activity, "weixin_circle", H5Urls.APP_DOWNLOAD, "星桩", H5Urls.WM_IMAGE, "星桩App下载");
                dismiss();
                break;
        }
    }
}

/*
 * Shares a web link through a Umeng ShareAction for a named platform and shows a loading dialog
 * while the share runs. One shared instance holds the current action and dialog. Each shareUrl
 * closes the previous action before starting a new one. The share callbacks cancel the dialog,
 * which in turn closes the action through its cancel listener. Hosts call onStop to drop the
 * dialog and onDestory to drop both, and the next shareUrl then builds fresh ones.
 */
package com.wm.chargingpile.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wm.chargingpile.ui.widget.LoadingDialog;

public class ShareUtils {

    /**
     * Lazily created singleton; the dialog and action below live as long as it does, across
     * activities.
     */
    private static ShareUtils instance;

    private LoadingDialog loadingDialog;
    private ShareAction action;

    public static ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    /**
     * Returns at once when platform or url is empty. platform is matched case-insensitively
     * against weixin, weixin_circle, sina and sms. title, thumb and desc are optional and are
     * skipped when empty.
     */
    public void shareUrl(Activity activity, String platform, String url, String title, String thumb, String desc) {
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(url)) {
            return;
        }

        // Closing the earlier action first keeps only one action open when shares overlap.
        if (action != null) {
            action.close();
        }

        action = new ShareAction(activity);
        if (platform.equalsIgnoreCase("weixin")) {
            action.setPlatform(SHARE_MEDIA.WEIXIN);
        } else if (platform.equalsIgnoreCase("weixin_circle")) {
            action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (platform.equalsIgnoreCase("sina")) {
            action.setPlatform(SHARE_MEDIA.SINA);
        } else if (platform.equalsIgnoreCase("sms")) {
            action.setPlatform(SHARE_MEDIA.SMS);
        }

        UMWeb umWeb = new UMWeb(url);
        if (!TextUtils.isEmpty(title)) {
            umWeb.setTitle(title);
        }
        if (!TextUtils.isEmpty(thumb)) {
            umWeb.setThumb(new UMImage(activity, thumb));
        }
        if (!TextUtils.isEmpty(desc)) {
            umWeb.setDescription(desc);
        }
        action.withMedia(umWeb);

        // The dialog is built once, with the activity of the first call since it was last cleared,
        // and reused until onStop or onDestory sets it to null.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, "分享中");
            loadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (loadingDialog != null) {
                        // The dialog becomes cancellable only once it is shown.
                        loadingDialog.setCancelable(true);
                    }
                }
            });
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // This reads the field when the dialog is cancelled, so it closes the current
                    // action, not the one that existed when the listener was made. onDestory may
                    // have dropped it by then.
                    if (action != null) {
                        action.close();
                    }
                }
            });
        }
        // A dialog still showing from an earlier share is dismissed. dismiss does not run the
        // cancel listener, so the action built above stays open.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                // The dialog appears only when the share reports that it started, not when
                // shareUrl is called.
                loadingDialog.show();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                if (platform == SHARE_MEDIA.WEIXIN) {
                    ShowUtils.toastMain("微信分享成功");
                } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    ShowUtils.toastMain("朋友圈分享成功");
                } else if (platform == SHARE_MEDIA.SINA) {
                    ShowUtils.toastMain("微博分享成功");
                }

                // cancel() also fires the cancel listener set above, which closes the action. SMS
                // results show no toast. After onStop or onDestory there is no dialog left.
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // Errors, like results and cancels, show a toast only for the three named social
                // platforms.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    ShowUtils.toastMain("微信分享失败");
                } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    ShowUtils.toastMain("朋友圈分享失败");
                } else if (platform == SHARE_MEDIA.SINA) {
                    ShowUtils.toastMain("微博分享失败");
                }

                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (platform == SHARE_MEDIA.WEIXIN) {
                    ShowUtils.toastMain("微信分享取消");
                } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    ShowUtils.toastMain("朋友圈分享取消");
                } else if (platform == SHARE_MEDIA.SINA) {
                    ShowUtils.toastMain("微博分享取消");
                }

                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        });
        // share is called last, after the media and callback are attached, so the callback is in
        // place before any event.
        action.share();
    }

    /**
     * cancel also runs the cancel listener, so the action is closed here too, although the action
     * field still points to it.
     */
    public void onStop() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Clears both fields, so a later shareUrl starts over with a new dialog for its own activity.
     */
    public void onDestory() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (action != null) {
            action.close();
            action = null;
        }
    }
}

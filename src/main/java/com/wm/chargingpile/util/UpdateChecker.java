/*
 * Checks for a newer app version: check sends this build's version code to Api.versionUpdate on an
 * IO thread and handles the reply on the main thread. A successful reply with data whose version
 * is above the local code leads to show, which builds the update dialog. Otherwise only a manual
 * check gets a toast, as it also does on a request error. A forced update hides the cancel button,
 * can't be closed with back and stays open after its link is opened.
 */
package com.wm.chargingpile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.pojo.VersionUpdate;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server for the newest version. A newer one is offered in a dialog whose button opens
 * its download address; a forced update can't be put off. Asked by hand, "already the latest" is
 * said too.
 */
public class UpdateChecker {

    public static void check(final Activity activity, final boolean manual) {
        // Read once and captured, so onNext compares against the same code that was sent.
        final int versionCode = AppUtils.getVersionCode(activity);
        Api.getInstance().versionUpdate(versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<VersionUpdate>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (manual) {
                            ShowUtils.toast("检查更新失败");
                        }
                    }

                    @Override
                    public void onNext(Result<VersionUpdate> result) {
                        // The reply can arrive after the user has left the screen; returning here
                        // keeps a dialog from being attached to an Activity that is going away.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // e.g. a local code of 12 and a server version of 13 opens the dialog; a
                        // server version of 12, or a failed result, counts as already the latest.
                        if (result.success && result.data != null && result.data.version > versionCode) {
                            show(activity, result.data);
                        } else if (manual) {
                            ShowUtils.toast("已是最新版本");
                        }
                    }
                });
    }

    private static void show(final Activity activity, final VersionUpdate update) {
        // Only the value 1 forces the update; 0 or any other value makes it optional.
        final boolean forced = update.is_forced == 1;
        final Dialog dialog = new Dialog(activity, R.style.normalDialogStyle);
        dialog.setContentView(R.layout.dialog_update);
        // A non-cancelable dialog ignores back and taps outside it, which together with the hidden
        // cancel button leaves the update button as the only way on.
        dialog.setCancelable(!forced);
        ((TextView) dialog.findViewById(R.id.tv_update_title))
                .setText(TextUtils.isEmpty(update.title) ? "发现新版本" : update.title);
        ((TextView) dialog.findViewById(R.id.tv_update_content))
                .setText(TextUtils.isEmpty(update.description) ? update.content : update.description);
        View cancel = dialog.findViewById(R.id.btn_update_cancel);
        cancel.setVisibility(forced ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced dialog stays up, so on returning from the download page it is still
                // showing.
                if (!forced) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.url));
                // resolveActivity returns null when no installed app can open the URL; the check
                // avoids the ActivityNotFoundException that starting it would throw.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }
        });
        dialog.show();
    }
}

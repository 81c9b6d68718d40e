/*
 * Shows a centred reminder dialog whose title and content come from an ActivityRemind, with a
 * close icon and a recharge button. The reminder can be given to the constructor, in which case
 * onCreate writes it into the views, or passed to show(ActivityRemind), which writes it after the
 * dialog is shown. The recharge button opens the recharge screen for a logged-in user. Otherwise
 * it opens the login screen with extras and shows a toast. Both paths then dismiss the dialog.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.ActivityRemind;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.ShowUtils;

import me.drakeet.floo.Floo;

public class NotificationDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    /**
     * Reminder from the second constructor, read only in onCreate; show(ActivityRemind) uses its
     * argument and never stores it here.
     */
    private ActivityRemind remind;
    private ImageView ivClose;
    private TextView gotoRecharge;
    private TextView tvTitle;
    private TextView tvContent;

    public NotificationDialog(@NonNull Activity activity) {
        super(activity, R.style.normalDialogStyle);
        this.activity = activity;
    }

    public NotificationDialog(@NonNull Activity activity, ActivityRemind remind) {
        super(activity, R.style.normalDialogStyle);
        this.activity = activity;
        this.remind = remind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notification);
        // Taps outside cannot dismiss the dialog, but setCancelable is not called, so the back key
        // still can.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is the stored screen width minus dip2px(40); for example, a 1080-pixel
            // screen where dip2px(40) returns 120 gives a 960-pixel dialog, centred by the gravity
            // below.
            lp.width = GlobalConstants.screenWidth - Dimensions.dip2px(40);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        gotoRecharge = findViewById(R.id.goto_recharge);
        gotoRecharge.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        // With a null remind, the layout's own title and content text stays.
        if (remind != null) {
            tvTitle.setText(remind.title);
            tvContent.setText(remind.content);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.goto_recharge:
                // Whichever branch runs, the dialog is dismissed after the navigation starts, so
                // the reminder does not reappear over the opened screen.
                if (LoginUtils.isLogin()) {
                    Floo.navigation(activity, "app.recharge").start();
                    dismiss();
                } else {
                    Floo.navigation(activity, "app.login")
                            .putExtra("extra_login_finish", true)
                            .putExtra("extra_jump_2_activity", 2)
                            .start();
                    ShowUtils.toast("请先登录");
                    dismiss();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * super.show() runs first because, on the first show, it is what triggers onCreate; only then
     * are tvTitle and tvContent non-null. If the dialog was already created, the null checks pass
     * and the new reminder replaces the old text.
     */
    public void show(ActivityRemind remind) {
        super.show();
        if (remind != null) {
            if (tvTitle != null)
                tvTitle.setText(remind.title);
            if (tvContent != null)
                tvContent.setText(remind.content);
        }
    }
}

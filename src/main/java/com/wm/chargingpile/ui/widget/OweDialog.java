/*
 * Shows a centred dialog for an amount owed, whose title and content come from an ActivityRemind,
 * with a single recharge button. The reminder text is applied in onCreate from the constructor's
 * value, or later through show(ActivityRemind). The content is passed through
 * SpannedStringUtils.getOweMoney before display. The dialog cannot be cancelled by the user and no
 * code in this class dismisses it. Pressing recharge starts either the recharge screen or, when
 * not logged in, the login screen with a toast.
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
import com.wm.chargingpile.pojo.ActivityRemind;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.ShowUtils;
import com.wm.chargingpile.util.SpannedStringUtils;

import me.drakeet.floo.Floo;

public class OweDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private ActivityRemind remind;
    private TextView gotoRecharge;
    private TextView tvTitle;
    private TextView tvContent;

    public OweDialog(@NonNull Activity activity) {
        super(activity, R.style.normalDialogStyle);
        this.activity = activity;
    }

    public OweDialog(@NonNull Activity activity, ActivityRemind remind) {
        super(activity, R.style.normalDialogStyle);
        this.activity = activity;
        this.remind = remind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_owe);
        // This call and the next one block both the back key and outside taps. Because onClick
        // never calls dismiss, the dialog stays open underneath whichever screen the button opens.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Same sizing as the notification dialog: screen width minus dip2px(40), so a
            // 1080-pixel screen with dip2px(40) = 120 yields 960 pixels.
            lp.width = GlobalConstants.screenWidth - Dimensions.dip2px(40);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        gotoRecharge = findViewById(R.id.goto_recharge);
        gotoRecharge.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        // A null remind keeps the layout's placeholder text.
        if (remind != null) {
            tvTitle.setText(remind.title);
            // The content is not set as plain text; it goes through getOweMoney, and the result is
            // what the TextView shows.
            tvContent.setText(SpannedStringUtils.getOweMoney(remind.content));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_recharge:
                // Not logged in: login opens with the finish flag and the jump value 2, plus a
                // toast; the dialog itself is left showing.
                if (LoginUtils.isLogin()) {
                    Floo.navigation(activity, "app.recharge").start();
                } else {
                    Floo.navigation(activity, "app.login")
                            .putExtra("extra_login_finish", true)
                            .putExtra("extra_jump_2_activity", 2)
                            .start();
                    ShowUtils.toast("请先登录");
                }
                break;
        }
    }

    /**
     * Calls super.show() before touching the views so that onCreate has run on the first show. The
     * argument is applied with the same getOweMoney formatting and is not stored in the remind
     * field.
     */
    public void show(ActivityRemind remind) {
        super.show();
        if (remind != null) {
            if (tvTitle != null)
                tvTitle.setText(remind.title);
            if (tvContent != null)
                tvContent.setText(SpannedStringUtils.getOweMoney(remind.content));
        }
    }
}

/*
 * Asks the user to confirm a call to a service number, shows the number formatted, and opens the
 * phone dialer when confirmed. The number comes from the constructor, or from a built-in default
 * when that argument is null or empty. onCreate formats it for display, while the dial intent
 * always uses the unformatted string.
 */
package com.wm.chargingpile.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.util.Dimensions;

import java.util.Locale;

public class CallConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView tvPhone;
    private TextView actionCancel;
    private TextView actionCall;
    /**
     * Default number, used when the constructor gets a null or empty phone.
     */
    private String servicePhone = "4001234567";

    public CallConfirmDialog(@NonNull Context context, String phone) {
        super(context, R.style.normalDialogStyle);
        if (!TextUtils.isEmpty(phone)) {
            servicePhone = phone;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_confirm);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 100dp narrower than the screen width stored in GlobalConstants, centered.
            lp.width = GlobalConstants.screenWidth - Dimensions.dip2px(100);// 宽高
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

        tvPhone = findViewById(R.id.tv_phone);
        actionCancel = findViewById(R.id.action_cancel);
        actionCall = findViewById(R.id.action_call);
        actionCancel.setOnClickListener(this);
        actionCall.setOnClickListener(this);

        try {
            // From API 21, the two-argument formatNumber is used with the device's country code;
            // older devices use the one-argument form. Spaces in the result become hyphens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tvPhone.setText(PhoneNumberUtils.formatNumber(servicePhone, Locale.getDefault().getCountry()).replace(" ", "-"));
            } else {
                tvPhone.setText(PhoneNumberUtils.formatNumber(servicePhone).replace(" ", "-"));
            }
        } catch (Exception e) {
            // Any failure while formatting falls back to the raw number; for example, if
            // formatNumber returns null, replace throws and this branch runs.
            tvPhone.setText(servicePhone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_cancel:
                dismiss();
                break;
            case R.id.action_call:
                Intent it = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call.
                it.setAction(Intent.ACTION_DIAL);
                it.setData(Uri.parse("tel:" + servicePhone));
                try {
                    // If starting the activity throws, for example when no app handles the intent,
                    // the exception is ignored and the dialog still closes.
                    getContext().startActivity(it);
                } catch (Exception e) {

                }
                dismiss();
                break;
        }
    }
}

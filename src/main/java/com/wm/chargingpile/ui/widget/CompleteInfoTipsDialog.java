/*
 * Shows a bottom-anchored prompt asking the user to complete their info, with two buttons. One
 * button only closes the dialog; the other notifies a SkipClickListener first. The tip text comes
 * from GlobalConstants.completeTips when that is non-empty; otherwise the layout's own text stays.
 */
package com.wm.chargingpile.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.ui.drawable.GradientBackground;
import com.wm.chargingpile.util.Dimensions;

public class CompleteInfoTipsDialog extends Dialog implements View.OnClickListener {

    private TextView completeTips;
    private TextView actionPerfect;
    private TextView actionImPerfect;
    /**
     * Optional; without it, the skip button only dismisses.
     */
    private SkipClickListener listener;

    public void setListener(SkipClickListener listener) {
        this.listener = listener;
    }

    public CompleteInfoTipsDialog(@NonNull Context context) {
        super(context, R.style.normalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complete_info_tips);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 40dp narrower than the stored screen width and anchored to the bottom edge, unlike
            // the centered dialogs in this package.
            lp.width = GlobalConstants.screenWidth - Dimensions.dip2px(40);// 宽高
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        completeTips = findViewById(R.id.complete_tips);
        actionPerfect = findViewById(R.id.action_perfect);
        actionImPerfect = findViewById(R.id.action_imperfect);
        actionPerfect.setOnClickListener(this);
        actionImPerfect.setOnClickListener(this);

        if (!TextUtils.isEmpty(GlobalConstants.completeTips)) {
            completeTips.setText(GlobalConstants.completeTips);
        }

        // Only the complete button gets the rounded background from GradientBackground.
        GradientBackground.roundBg(actionPerfect);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_perfect:
                // The complete button only closes the dialog; no callback is made for it.
                dismiss();
                break;
            case R.id.action_imperfect:
                // The listener runs before dismiss, while the dialog is still showing.
                if (listener != null) {
                    listener.skipClicked();
                }
                dismiss();
                break;
        }
    }

    public interface SkipClickListener {
        void skipClicked();
    }
}

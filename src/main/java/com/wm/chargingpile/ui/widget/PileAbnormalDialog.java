/*
 * Shows a non-cancellable, content-sized centred dialog with a title line and a confirm button.
 * The confirm button is the only way this class closes it. The title text can be set before or
 * after the dialog is created. setContentDesc stores it for onCreate and also writes it straight
 * into tvTitle once that view exists.
 */
package com.wm.chargingpile.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wm.chargingpile.R;

public class PileAbnormalDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView actionConfirm;
    private String contentDesc;
    private TextView tvTitle;


    public PileAbnormalDialog(@NonNull Activity activity) {
        super(activity, R.style.normalDialogStyle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pile_abnormal);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Both dimensions wrap the layout, unlike the other dialogs, which size the width from
            // the screen.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        tvTitle = findViewById(R.id.tv_title);
        actionConfirm = findViewById(R.id.action_confirm);
        actionConfirm.setOnClickListener(this);
        // A null or empty description leaves the layout's default title untouched.
        if (!TextUtils.isEmpty(contentDesc)) {
            tvTitle.setText(contentDesc);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_confirm:
                this.dismiss();
                break;
        }
    }

    /**
     * Called before the first show, it only stores the text, because tvTitle is still null. Called
     * after creation, it updates the view immediately. Null or empty strings are stored but never
     * displayed.
     */
    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
        if (!TextUtils.isEmpty(contentDesc) && tvTitle != null)
            tvTitle.setText(contentDesc);
    }
}

/*
 * Shows a centred, wrap-content tip dialog with a message and a single OK button, which is the
 * only way to close it. The text is fixed at construction and placed in onCreate. Tapping OK
 * dismisses the dialog and then calls the clickOkListener, if one is set.
 */
package com.wm.chargingpile.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wm.chargingpile.R;

/**
 * Tells the user a charge of theirs is still running (answer 106 to an apply). Only its button
 * closes it, and the listener then takes the user on.
 */
public class RecoverChargingOrderDialog extends Dialog implements View.OnClickListener {

    private clickOkListener listener;
    private final String content;

    public void setListener(clickOkListener listener) {
        this.listener = listener;
    }

    public RecoverChargingOrderDialog(@NonNull Context context) {
        this(context, "您有一个正在进行的充电订单，点击确定恢复充电");
    }

    /**
     * Package-private so that a subclass such as NoPayOrderDialog can supply its own message.
     */
    RecoverChargingOrderDialog(@NonNull Context context, String content) {
        super(context, R.style.normalDialogStyle);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_tips);
        // Neither Back nor a touch outside closes the dialog, which leaves the OK button as the
        // only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // The decor padding is removed so the wrap-content window fits the layout tightly.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The dialog is dismissed before the callback runs, so anything the listener opens
                // does not sit beneath it.
                dismiss();
                if (listener != null) {
                    listener.clickOkBtn();
                }
                break;
        }
    }

    public interface clickOkListener {
        void clickOkBtn();
    }
}

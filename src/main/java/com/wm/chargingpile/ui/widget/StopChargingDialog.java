/*
 * Asks, in a dialog centred on the screen, whether to end the current charge, and handles both of
 * its buttons itself. A caller builds it with an Activity, sets a StopChargingClickListener and
 * shows it. onCreate inflates the layout, sizes the window to its content and wires the buttons.
 * Cancel only dismisses. Confirm dismisses first and then calls stopCharging.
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

/**
 * Asks whether to stop the running charge. Cancel only closes it; confirm closes it and tells the
 * listener to stop.
 */
public class StopChargingDialog extends Dialog implements View.OnClickListener {

    /**
     * May stay null; a confirm click then only closes the dialog.
     */
    private StopChargingClickListener listener;

    public void setListener(StopChargingClickListener listener) {
        this.listener = listener;
    }

    public StopChargingDialog(@NonNull Activity activity) {
        super(activity, R.style.normalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stop_charging);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // With the decor view's padding cleared, the wrap-content size below follows the
            // layout rather than the window's default insets.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        ((TextView) findViewById(R.id.tv_dialog_content)).setText("确定要结束本次充电吗？");
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            // dismiss runs before the callback, so the dialog is already closed even if
            // stopCharging throws.
            case R.id.btn_confirm:
                dismiss();
                if (listener != null) {
                    listener.stopCharging();
                }
                break;
        }
    }

    public interface StopChargingClickListener {
        void stopCharging();
    }
}

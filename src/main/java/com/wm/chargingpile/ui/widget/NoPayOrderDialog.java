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
 * Tells the user a finished charge of theirs is still unpaid (answer 107 to an apply). Only its
 * button closes it, and the listener then takes the user on.
 */
public class NoPayOrderDialog extends Dialog implements View.OnClickListener {

    private clickOkListener listener;

    public void setListener(clickOkListener listener) {
        this.listener = listener;
    }

    public NoPayOrderDialog(@NonNull Context context) {
        super(context, R.style.normalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_tips);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        ((TextView) findViewById(R.id.tv_dialog_content)).setText("您有一个未支付的充电订单，请先完成支付");
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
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

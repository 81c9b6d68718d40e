package com.wm.chargingpile.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.wm.chargingpile.R;

/**
 * A spinner with a short text, shown while a request runs. Back closes it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String text) {
        super(context, R.style.normalDialogStyle);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_loading_text)).setText(TextUtils.isEmpty(text) ? "加载中..." : text);
    }
}

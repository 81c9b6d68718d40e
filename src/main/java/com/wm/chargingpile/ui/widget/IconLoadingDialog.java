package com.wm.chargingpile.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wm.chargingpile.R;

/**
 * The animated loading icon with a text, for longer waits (stations loading, a pile connecting,
 * a bill settling). It can't be closed by a touch outside.
 */
public class IconLoadingDialog extends Dialog {

    public IconLoadingDialog(Context context, String text) {
        super(context, R.style.normalDialogStyle);
        setContentView(R.layout.dialog_icon_loading);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_loading_text)).setText(text);
        Glide.with(context).load(R.raw.loading).asGif().into((ImageView) findViewById(R.id.iv_loading_icon));
    }
}

/*
 * Stand-in for FlycoDialog's MaterialDialog, which no registry serves. Written from the app's
 * callers (confirmations: content("...").btnText("取消", "确定").show(), then setOnBtnClickL with one
 * listener per button, each of which dismisses the dialog itself): a plain dialog with the content
 * text and the buttons in btnText order; see ButtonDialog.
 */
package com.flyco.dialog.widget;

import android.content.Context;

public class MaterialDialog extends ButtonDialog<MaterialDialog> {

    public MaterialDialog(Context context) {
        super(context);
    }
}

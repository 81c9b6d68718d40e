/*
 * Stand-in for FlycoDialog's NormalDialog, which no registry serves. Written from the app's
 * callers: a plain dialog (see ButtonDialog) with a title that isTitleShow(false) hides, content,
 * buttons from btnText (btnNum limits how many; the single-button fee dialog of
 * CollectionPowerStationAdapter has no listener, so its button just dismisses), and style(int):
 * 1 (what the adapter passes) centres title and content, other styles left-align them.
 */
package com.flyco.dialog.widget;

import android.content.Context;

public class NormalDialog extends ButtonDialog<NormalDialog> {

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog isTitleShow(boolean show) {
        this.titleShow = show;
        return this;
    }

    public NormalDialog style(int style) {
        this.centered = style == 1;
        return this;
    }

    public NormalDialog btnNum(int num) {
        this.btnNum = num;
        return this;
    }
}

/*
 * Stand-in for FlycoDialog's OnBtnClickL, which no registry serves: the app passes one per button
 * to MaterialDialog / NormalDialog.setOnBtnClickL, in the order of the button texts.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

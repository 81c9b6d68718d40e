package com.wm.chargingpile.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Tells the user a finished charge of theirs is still unpaid (answer 107 to an apply). Only its
 * button closes it, and the listener then takes the user on.
 */
public class NoPayOrderDialog extends RecoverChargingOrderDialog {

    public NoPayOrderDialog(@NonNull Context context) {
        super(context, "您有一个未支付的充电订单，请先完成支付");
    }
}

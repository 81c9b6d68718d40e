/*
 * Binds QrCodeActivity's layout views into its fields and sends taps on two of them to the
 * activity's handleClick; unbind undoes all of it. The one-argument constructor binds against the
 * window's decor view, so the activity's content view must already be set. unbind may run once
 * only: a second call finds target null and throws.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
    private QrCodeActivity target;

    /**
     * Kept only so unbind can detach the listener. The view under iv_light is also stored in
     * target.ivLight, while the view under input_confirm has no field on the activity.
     */
    private View view2131230962;
    private View view2131230939;

    @UiThread
    public QrCodeActivity_ViewBinding(QrCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'handleClick'");
        target.ivLight = Utils.castView(view, R.id.iv_light, "field 'ivLight'", ImageView.class);
        view2131230962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        target.etPileNumber = Utils.findRequiredViewAsType(source, R.id.et_pile_number, "field 'etPileNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.input_confirm, "method 'handleClick'");
        view2131230939 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QrCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any later unbind stops at the guard above.
        this.target = null;

        target.ivLight = null;
        target.etPileNumber = null;

        view2131230962.setOnClickListener(null);
        view2131230962 = null;
        view2131230939.setOnClickListener(null);
        view2131230939 = null;
    }
}

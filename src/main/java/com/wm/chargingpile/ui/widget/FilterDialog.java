/*
 * Lets the user pick which charging operators to include, using three operator checkboxes plus a
 * check-all box. On confirm, it passes the choice to a FilterListener as a comma-separated code
 * string. onCheckedChanged keeps the two sides in step: changing check-all sets every operator
 * box, and changing an operator box recomputes check-all. While check-all is recomputed, its own
 * listener is detached, so the change does not spread back to the operator boxes. Confirm refuses
 * an empty selection with a toast and keeps the dialog open, while the close icon dismisses
 * without reporting.
 */
package com.wm.chargingpile.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.ShowUtils;

import java.util.ArrayList;

public class FilterDialog extends Dialog implements View.OnClickListener, CheckBox.OnCheckedChangeListener {

    private TextView actionConfirm;
    private CheckBox cbTelaidian;
    private CheckBox cbYiwei;
    private CheckBox cbXingxing;
    private CheckBox cbCheckAll;
    private FilterListener listener;

    public FilterDialog(@NonNull Context context) {
        super(context, R.style.normalDialogStyle);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter);
        // Back presses and outside taps are ignored, so close and confirm are the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 10dp narrower than the stored screen width, centered.
            lp.width = GlobalConstants.screenWidth - Dimensions.dip2px(10);// 宽高
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

        actionConfirm = findViewById(R.id.action_confirm);
        actionConfirm.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        cbCheckAll = findViewById(R.id.cb_check_all);
        // Listeners are attached after inflation, so the checked states set by the layout fire no
        // callbacks.
        cbCheckAll.setOnCheckedChangeListener(this);

        cbTelaidian = findViewById(R.id.cb_tld);
        cbYiwei = findViewById(R.id.cb_yw);
        cbXingxing = findViewById(R.id.cb_xx);
        cbTelaidian.setOnCheckedChangeListener(this);
        cbYiwei.setOnCheckedChangeListener(this);
        cbXingxing.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_check_all:
                // Each box whose state actually changes fires its own callback, which recomputes
                // check-all with the listener detached. For example, checking all from none sets
                // check-all back to false after the first box and to true again after the third,
                // so it ends up matching.
                cbTelaidian.setChecked(isChecked);
                cbYiwei.setChecked(isChecked);
                cbXingxing.setChecked(isChecked);
                break;
            case R.id.cb_tld:
            case R.id.cb_yw:
            case R.id.cb_xx:
            case R.id.cb_ay:
                // Detached so that setting check-all here does not re-enter the check-all case and
                // overwrite the operator boxes; otherwise, unchecking one of three checked boxes
                // would uncheck all three.
                cbCheckAll.setOnCheckedChangeListener(null);
                if (isCheckAll()) {
                    cbCheckAll.setChecked(true);
                } else {
                    cbCheckAll.setChecked(false);
                }
                // Reattached so that taps on check-all still reach every operator box.
                cbCheckAll.setOnCheckedChangeListener(this);
                break;
        }
    }

    /**
     * True only when no operator box is checked; check-all itself is not counted.
     */
    private boolean isUnCheckAll() {
        return !cbTelaidian.isChecked() && !cbYiwei.isChecked() && !cbXingxing.isChecked();
    }

    public boolean isCheckAll() {
        return cbTelaidian.isChecked() && cbYiwei.isChecked() && cbXingxing.isChecked();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_confirm:
                // At least one operator must be chosen; otherwise a toast appears and the dialog
                // stays open.
                if (isUnCheckAll()) {
                    ShowUtils.toast("请至少选择一家运营商");
                } else {
                    if (listener != null) {
                        // The listener gets the comma-joined string from getCheckOperator, not the
                        // list form.
                        listener.filterSelected(getCheckOperator());
                    }
                    dismiss();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Same selection as a list, in fixed box order; empty when nothing is checked.
     */
    public ArrayList<String> getCheckOperatorList() {
        ArrayList<String> checkedList = new ArrayList<>();
        if (cbTelaidian.isChecked()) {
            checkedList.add("TELD");
        }
        if (cbYiwei.isChecked()) {
            checkedList.add("EVPOWER");
        }
        if (cbXingxing.isChecked()) {
            checkedList.add("XINGXING");
        }
        return checkedList;
    }

    /**
     * Codes are added in fixed box order, whatever order the boxes were tapped in; for example,
     * the first and third boxes checked give "TELD,XINGXING".
     */
    public String getCheckOperator() {
        String checkOperator = "";
        if (cbTelaidian.isChecked()) {
            checkOperator = addCheckOperator(checkOperator, "TELD");
        }
        if (cbYiwei.isChecked()) {
            checkOperator = addCheckOperator(checkOperator, "EVPOWER");
        }
        if (cbXingxing.isChecked()) {
            checkOperator = addCheckOperator(checkOperator, "XINGXING");
        }
        return checkOperator;
    }

    /**
     * A comma is added only when the string already has content, so there is no leading separator.
     */
    private String addCheckOperator(String checkOperator, String operator) {
        if (TextUtils.isEmpty(checkOperator)) {
            checkOperator += operator;
        } else {
            checkOperator += "," + operator;
        }
        return checkOperator;
    }

    public interface FilterListener {
        /**
         * Receives the comma-separated codes, never empty, because confirm blocks an empty
         * selection.
         */
        void filterSelected(String checkOperators);
    }
}

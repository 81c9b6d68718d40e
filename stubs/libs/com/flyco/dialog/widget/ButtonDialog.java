/*
 * Shared body of the stand-ins for FlycoDialog's MaterialDialog and NormalDialog, which no registry
 * serves. Written from the app's callers: a plain android.app.Dialog whose view is built in code
 * each time it is shown (so a reused dialog shows its latest title/content): an optional title, the
 * content text, and a row of buttons in the order of btnText. A tap on button i calls the i-th
 * OnBtnClickL given to setOnBtnClickL; a button without a listener just dismisses the dialog.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Holds the settings that the subclasses' chained setters fill in and turns them into a fresh view
 * each time show() runs, so a setter called after show() takes effect only at the next show(). The
 * number of buttons comes from btnNum when it is positive, otherwise from the count of btnText
 * strings, is capped at three either way, and is two when neither is set. A button past the given
 * texts reads 取消 if it is the first of several, and 确定 otherwise.
 */
abstract class ButtonDialog<T extends ButtonDialog<T>> extends Dialog {

    String title;
    boolean titleShow = true;
    String content;
    String[] btnTexts;
    int btnNum = -1;
    boolean centered;
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    ButtonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T content(String content) {
        this.content = content;
        return self();
    }

    public T btnText(String... texts) {
        this.btnTexts = texts;
        return self();
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners == null ? new OnBtnClickL[0] : listeners;
    }

    @Override
    public void show() {
        setContentView(buildView());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.show();
    }

    private int dp(float v) {
        return Math.round(v * getContext().getResources().getDisplayMetrics().density);
    }

    private View buildView() {
        Context ctx = getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(280));
        int gravity = centered ? Gravity.CENTER_HORIZONTAL : Gravity.START;

        if (titleShow && !TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(ctx);
            tvTitle.setText(title);
            tvTitle.setTextSize(18);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setGravity(gravity);
            tvTitle.setPadding(dp(20), dp(16), dp(20), 0);
            root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView tvContent = new TextView(ctx);
        tvContent.setText(content);
        tvContent.setTextSize(15);
        tvContent.setTextColor(Color.DKGRAY);
        tvContent.setGravity(gravity);
        tvContent.setPadding(dp(20), dp(16), dp(20), dp(16));
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int count = buttonCount();
        for (int i = 0; i < count; i++) {
            TextView btn = new TextView(ctx);
            btn.setText(buttonText(i, count));
            btn.setTextSize(15);
            btn.setTextColor(Color.parseColor("#1E88E5"));
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(0, dp(12), 0, dp(12));
            btn.setClickable(true);
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private int buttonCount() {
        if (btnNum > 0) {
            return Math.min(btnNum, 3);
        }
        return btnTexts != null && btnTexts.length > 0 ? Math.min(btnTexts.length, 3) : 2;
    }

    private String buttonText(int i, int count) {
        if (btnTexts != null && i < btnTexts.length) {
            return btnTexts[i];
        }
        if (count == 1) {
            return "确定";
        }
        return i == 0 ? "取消" : "确定";
    }
}

/*
 * Adds a common title bar on top of BaseActivity. After the layout is set and bound, onCreate
 * looks up the header views by id and applies the subclass hooks: hiding the bar, wiring the back
 * button to finish, and showing the right-side icon or text. The layout from provideLayout must
 * contain these ids.
 */
package com.wm.chargingpile.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wm.chargingpile.R;

/**
 * 普通标题Activity
 */

public abstract class TitleBarActivity extends BaseActivity {

    public TextView title;
    protected FrameLayout headLayout;

    protected ImageView optionBack;
    protected ImageView optionRight;
    protected TextView optionRightText;

    /**
     * Toolbar 是否需要返回键
     * 默认需要
     */
    protected boolean openBackFinish() {
        return true;
    }

    /**
     * 隐藏 TitleBar 不需要的页面
     * 默认显示
     */
    protected boolean hideTitleBar() {
        return false;
    }

    /**
     * 显示OptionRight
     *
     * @return 默认不显示
     */
    protected boolean showOptionRight() {
        return false;
    }

    /**
     * 显示OptionRightText
     *
     * @return 默认不显示
     */
    protected boolean showOptionRightText() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the content view already exists; a missing id gives null,
        // and the calls below would then fail.
        headLayout = ButterKnife.findById(this,R.id.head_layout);
        optionBack = ButterKnife.findById(this,R.id.option_back);
        title =  ButterKnife.findById(this,R.id.title);
        optionRight = ButterKnife.findById(this,R.id.option_right_iv);
        optionRightText = ButterKnife.findById(this,R.id.option_right_text);

        if (hideTitleBar()) // 隐藏TitleBar
            headLayout.setVisibility(View.GONE);

        // The hooks are read only once here, so later changes to what they return do not affect
        // the bar.
        if (openBackFinish()) {// 关闭Activity按钮
            optionBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (showOptionRight())
            optionRight.setVisibility(View.VISIBLE);

        if (showOptionRightText())
            optionRightText.setVisibility(View.VISIBLE);

    }

    /**
     * Overrides Activity.setTitle to write into this bar's TextView rather than the window title.
     */
    @Override
    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    public String getTitleStr() {
        // Trimmed, so whitespace around the title is not returned.
        return title.getText().toString().trim();
    }


}

/*
 * Shows a title-bar screen with the action-center layout and title, and has no behavior of its
 * own.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.base.TitleBarActivity;

/**
 * Deprecated, so the compiler warns wherever this class is used.
 */
@Deprecated
public class ActionCenterActivity extends TitleBarActivity {

    @Override
    protected int provideLayout() {
        return R.layout.activity_action_center;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_action_center));
    }

}

/*
 * Share-invite screen, marked deprecated, showing a title and a row of share buttons whose clicks
 * all go to one handler.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.base.TitleBarActivity;

/**
 * 邀请朋友界面
 */
@Deprecated
public class InviteFriendActivity extends TitleBarActivity {

    @Override
    protected int provideLayout() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_invite_friend));
    }

    @OnClick({R.id.share_wechat, R.id.share_wxcircle, R.id.share_sina, R.id.share_copyurl, R.id.action_cancel_share})
    public void handleClick(View v) {
        // Only the cancel button has a case, and it finishes the screen.
        switch (v.getId()) {
            case R.id.action_cancel_share:
                finish();
                break;
        }
    }

}
